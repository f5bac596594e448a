/*
 * Stand-in for the Firebase Realtime Database client's snapshot of one node (see
 * FirebaseDatabase).
 */
package com.google.firebase.database;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DataSnapshot {

    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    /**
     * The children in key order: keys that are whole numbers first, by value, then the others.
     */
    public Iterable<DataSnapshot> getChildren() {
        Map<String, Object> sorted = new TreeMap<>((a, b) -> {
            Long x = wholeNumber(a), y = wholeNumber(b);
            if (x != null && y != null) {
                return x.compareTo(y);
            }
            return x != null ? -1 : y != null ? 1 : a.compareTo(b);
        });
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                sorted.put((String) entry.getKey(), entry.getValue());
            }
        }
        List<DataSnapshot> children = new ArrayList<>();
        for (Map.Entry<String, Object> entry : sorted.entrySet()) {
            children.add(new DataSnapshot(entry.getKey(), entry.getValue()));
        }
        return children;
    }

    /**
     * Fills a bean through its no-argument constructor and setters. A setter's property is its
     * name without "set", leading capitals lower-cased, so setOpen_Price reads "open_Price".
     * Null when the node doesn't exist.
     */
    public <T> T getValue(Class<T> valueType) {
        if (value == null || valueType.isInstance(value)) {
            return valueType.cast(value);
        }
        try {
            T bean = valueType.getConstructor().newInstance();
            // Only setters are filled in this stub, while the real client also fills a bean's
            // public fields from properties of the same name.
            for (Method method : valueType.getMethods()) {
                if (method.getName().startsWith("set") && method.getParameterTypes().length == 1) {
                    char[] name = method.getName().substring(3).toCharArray();
                    for (int i = 0; i < name.length && Character.isUpperCase(name[i]); i++) {
                        name[i] = Character.toLowerCase(name[i]);
                    }
                    Object property = ((Map<?, ?>) value).get(new String(name));
                    if (property != null) {
                        method.invoke(bean, convert(property, method.getParameterTypes()[0]));
                    }
                }
            }
            return bean;
        } catch (ReflectiveOperationException | ClassCastException e) {
            // A missing no-argument constructor or a node that is not a map ends here as
            // IllegalArgumentException, where the real client throws DatabaseException.
            throw new IllegalArgumentException("Can't convert " + value + " to " + valueType.getName(), e);
        }
    }

    private static Object convert(Object property, Class<?> type) {
        if (property instanceof Number) {
            Number number = (Number) property;
            if (type == int.class || type == Integer.class) {
                return number.intValue();
            } else if (type == long.class || type == Long.class) {
                return number.longValue();
            } else if (type == double.class || type == Double.class) {
                return number.doubleValue();
            }
        }
        return property;
    }

    private static Long wholeNumber(String key) {
        try {
            return Long.parseLong(key);
        } catch (NumberFormatException e) {
            return null;
        }
    }

}
