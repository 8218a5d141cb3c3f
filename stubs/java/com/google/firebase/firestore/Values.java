/*
 * Part of the in-memory stand-in for Cloud Firestore (com.google.firebase.firestore, whose server
 * cannot be had here). Turns what the code writes into stored values the way Firestore stores
 * them: maps become HashMaps, lists ArrayLists, whole numbers Long, other numbers Double, enums
 * their names, and any other object a map of its bean properties (getX()/isX() and public fields).
 * Also copies stored values out and orders them for queries.
 */
package com.google.firebase.firestore;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Converts what code writes to the in-memory store into stored values, deep-copies stored values
 * back out, and orders them for queries; normalize recurses through maps, collections and bean
 * properties.
 */
final class Values {

    private Values() {
    }

    /** A document's data from a Map or a plain object. */
    static HashMap<String, Object> toDocument(Object data) {
        Object value = normalize(data);
        if (!(value instanceof HashMap)) {
            throw new IllegalArgumentException("A document must be a map or an object with properties: " + data);
        }
        @SuppressWarnings("unchecked")
        HashMap<String, Object> map = (HashMap<String, Object>) value;
        return map;
    }

    static Object normalize(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean || value instanceof Date) {
            return value;
        }
        if (value instanceof Byte || value instanceof Short || value instanceof Integer || value instanceof Long) {
            return ((Number) value).longValue();
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        if (value instanceof Map) {
            HashMap<String, Object> map = new HashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                // A key that is not a String is stored under its string form, whereas the
                // Firestore SDK rejects maps with non-string keys.
                map.put(String.valueOf(e.getKey()), normalize(e.getValue()));
            }
            return map;
        }
        if (value instanceof Collection) {
            ArrayList<Object> list = new ArrayList<>();
            for (Object o : (Collection<?>) value) {
                list.add(normalize(o));
            }
            return list;
        }
        HashMap<String, Object> bean = new HashMap<>();
        // Annotations such as @Exclude and @PropertyName are not consulted, unlike the Firestore
        // SDK, which honors them when mapping an object.
        for (Method m : value.getClass().getMethods()) {
            if (Modifier.isStatic(m.getModifiers()) || m.getParameterCount() != 0
                    || m.getDeclaringClass() == Object.class) {
                continue;
            }
            String name = m.getName();
            String property = null;
            if (name.startsWith("get") && name.length() > 3 && m.getReturnType() != void.class) {
                property = name.substring(3);
            } else if (name.startsWith("is") && name.length() > 2 && m.getReturnType() == boolean.class) {
                property = name.substring(2);
            }
            if (property == null) {
                continue;
            }
            try {
                bean.put(Character.toLowerCase(property.charAt(0)) + property.substring(1), normalize(m.invoke(value)));
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("Could not read " + name + " of " + value.getClass().getName(), e);
            }
        }
        for (Field f : value.getClass().getFields()) {
            if (!Modifier.isStatic(f.getModifiers()) && !Modifier.isTransient(f.getModifiers())) {
                try {
                    bean.put(f.getName(), normalize(f.get(value)));
                } catch (IllegalAccessException e) {
                    throw new IllegalArgumentException("Could not read " + f.getName() + " of " + value.getClass().getName(), e);
                }
            }
        }
        return bean;
    }

    /** A deep copy of a stored value, so callers cannot change the store through it. */
    static Object copy(Object value) {
        if (value instanceof Map) {
            HashMap<String, Object> map = new HashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                map.put((String) e.getKey(), copy(e.getValue()));
            }
            return map;
        }
        if (value instanceof List) {
            ArrayList<Object> list = new ArrayList<>();
            for (Object o : (List<?>) value) {
                list.add(copy(o));
            }
            return list;
        }
        if (value instanceof Date) {
            return new Date(((Date) value).getTime());
        }
        return value;
    }

    /** Firestore's order of stored values: null, booleans, numbers, dates, strings, lists, maps. */
    static int compare(Object a, Object b) {
        int ra = rank(a);
        int rb = rank(b);
        if (ra != rb) {
            return Integer.compare(ra, rb);
        }
        switch (ra) {
            case 0:
                return 0;
            case 1:
                return Boolean.compare((Boolean) a, (Boolean) b);
            case 2:
                if (a instanceof Long && b instanceof Long) {
                    return Long.compare((Long) a, (Long) b);
                }
                // Double.compare ranks NaN above every number, whereas Firestore orders NaN before
                // all other numbers.
                return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
            case 3:
                return ((Date) a).compareTo((Date) b);
            case 4:
                return ((String) a).compareTo((String) b);
            case 5: {
                List<?> la = (List<?>) a;
                List<?> lb = (List<?>) b;
                for (int i = 0; i < Math.min(la.size(), lb.size()); i++) {
                    int c = compare(la.get(i), lb.get(i));
                    if (c != 0) {
                        return c;
                    }
                }
                return Integer.compare(la.size(), lb.size());
            }
            default:
                // Maps fall through to their string forms here, unlike Firestore, which compares
                // maps key by key.
                return a.equals(b) ? 0 : String.valueOf(a).compareTo(String.valueOf(b));
        }
    }

    private static int rank(Object v) {
        if (v == null) return 0;
        if (v instanceof Boolean) return 1;
        if (v instanceof Number) return 2;
        if (v instanceof Date) return 3;
        if (v instanceof String) return 4;
        if (v instanceof List) return 5;
        return 6;
    }
}
