// Part of the Firebase Realtime Database stand-in: converts app objects to the JSON tree and back.
package com.google.firebase.database;

import java.lang.reflect.AnnotatedElement;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class Mapper {
    private static final Map<Class<?>, Map<String, Prop>> PROPS = new ConcurrentHashMap<>();

    private static final class Prop {
        Method get, set;
        Field field;
    }

    /** Tree values: String, Boolean, Long, Double, or a non-empty map of them; null for nothing. */
    static Object toTree(Object o) {
        if (o == null || o instanceof String || o instanceof Boolean) return o;
        if (o instanceof Double || o instanceof Float) {
            double d = ((Number) o).doubleValue();
            return d == Math.rint(d) && Math.abs(d) < 1e15 ? (Object) (long) d : (Object) d;
        }
        if (o instanceof Number) return ((Number) o).longValue();
        if (o instanceof Character) return o.toString();
        if (o instanceof Enum) return ((Enum<?>) o).name();
        Map<String, Object> r = new HashMap<>();
        if (o instanceof Map) {
            Map<?, ?> m = (Map<?, ?>) o;
            // The server timestamp is the device clock here, where Firebase fills in its server's
            // time.
            if (m.size() == 1 && "timestamp".equals(m.get(".sv"))) return System.currentTimeMillis();
            // Keys of any type are turned into strings here; Firebase throws on maps with
            // non-string keys.
            for (Map.Entry<?, ?> e : m.entrySet()) put(r, String.valueOf(e.getKey()), e.getValue());
        } else if (o instanceof Collection || o.getClass().isArray()) {
            Object a = o instanceof Collection ? ((Collection<?>) o).toArray() : o;
            for (int i = 0; i < Array.getLength(a); i++) put(r, String.valueOf(i), Array.get(a, i));
        } else {
            try {
                for (Map.Entry<String, Prop> e : props(o.getClass()).entrySet()) {
                    Prop p = e.getValue();
                    if (p.get != null) put(r, e.getKey(), p.get.invoke(o));
                    else if (p.field != null) put(r, e.getKey(), p.field.get(o));
                }
            } catch (ReflectiveOperationException ex) {
                throw new DatabaseException("Failed to serialize " + o.getClass().getName() + ": " + ex);
            }
        }
        return r.isEmpty() ? null : r;
    }

    private static void put(Map<String, Object> r, String key, Object value) {
        Object v = toTree(value);
        if (v != null) r.put(key, v);
    }

    /** A node as Firebase hands it out: HashMap, or ArrayList where the keys are array indexes. */
    static Object toJava(Object v) {
        if (!(v instanceof Map)) return v;
        Map<?, ?> m = (Map<?, ?>) v;
        int max = -1;
        for (Object k : m.keySet()) {
            Integer i = Query.index((String) k);
            max = i == null || i < 0 || max == -2 ? -2 : Math.max(max, i);
        }
        if (max >= 0 && max < 2 * m.size()) {
            List<Object> l = new ArrayList<>();
            for (int i = 0; i <= max; i++) l.add(toJava(m.get(String.valueOf(i))));
            return l;
        }
        HashMap<String, Object> r = new HashMap<>();
        for (Map.Entry<?, ?> e : m.entrySet()) r.put((String) e.getKey(), toJava(e.getValue()));
        return r;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static Object convert(Object v, Type t) {
        Class<?> c = t instanceof Class ? (Class<?>) t
                : t instanceof ParameterizedType ? (Class<?>) ((ParameterizedType) t).getRawType() : Object.class;
        if (v == null) return null;
        if (c == Object.class) return toJava(v);
        if (v instanceof Number) {
            Number n = (Number) v;
            if (c == Long.class || c == long.class) return n.longValue();
            // A Long outside int range wraps silently here; Firebase throws for a number out of
            // 32-bit range.
            if (c == Integer.class || c == int.class) return n.intValue();
            if (c == Double.class || c == double.class) return n.doubleValue();
            if (c == Float.class || c == float.class) return n.floatValue();
        }
        if (v instanceof Map) {
            Map<String, Object> m = (Map<String, Object>) v;
            if (c.isAssignableFrom(HashMap.class)) {
                Map<String, Object> r = new HashMap<>();
                for (Map.Entry<String, Object> e : m.entrySet()) r.put(e.getKey(), convert(e.getValue(), arg(t, 1)));
                return r;
            }
            // Entries are listed in key order with no nulls for gaps, so keys 0, 1 and 3 give
            // three items; Firebase gives a null at index 2, and throws when the node does not
            // read as a list.
            if (c.isAssignableFrom(ArrayList.class)) {
                List<Object> r = new ArrayList<>();
                for (Map.Entry<String, Object> e : new Query(null, new String[0]).sorted(m)) r.add(convert(e.getValue(), arg(t, 0)));
                return r;
            }
            if (!c.isInterface() && !c.isPrimitive() && !c.getName().startsWith("java.")) return bean(m, c);
        }
        if (c.isInstance(v) || c == boolean.class && v instanceof Boolean) return v;
        if (c.isEnum() && v instanceof String) return Enum.valueOf((Class) c, (String) v);
        throw new DatabaseException("Failed to convert value of type " + v.getClass().getName() + " to " + c.getName());
    }

    private static Type arg(Type t, int i) {
        return t instanceof ParameterizedType ? ((ParameterizedType) t).getActualTypeArguments()[i] : Object.class;
    }

    private static Object bean(Map<String, Object> m, Class<?> c) {
        try {
            Constructor<?> ctor = c.getDeclaredConstructor();
            ctor.setAccessible(true);
            Object o = ctor.newInstance();
            Map<String, Prop> props = props(c);
            for (Map.Entry<String, Object> e : m.entrySet()) {
                Prop p = props.get(e.getKey());
                if (p == null) continue;
                if (p.set != null) p.set.invoke(o, convert(e.getValue(), p.set.getGenericParameterTypes()[0]));
                else if (p.field != null) p.field.set(o, convert(e.getValue(), p.field.getGenericType()));
            }
            return o;
        } catch (ReflectiveOperationException ex) {
            throw new DatabaseException("Failed to map to " + c.getName() + ": " + ex);
        }
    }

    /** Public getters, setters and fields by node name, without those marked @Exclude. */
    private static Map<String, Prop> props(Class<?> c) {
        Map<String, Prop> r = PROPS.get(c);
        if (r != null) return r;
        r = new HashMap<>();
        Set<String> excluded = new HashSet<>();
        for (Method m : c.getMethods()) {
            String n = m.getName();
            Class<?> rt = m.getReturnType();
            boolean getter = m.getParameterCount() == 0 && (n.startsWith("get") && n.length() > 3 && rt != void.class
                    || n.startsWith("is") && n.length() > 2 && (rt == boolean.class || rt == Boolean.class));
            boolean setter = m.getParameterCount() == 1 && n.startsWith("set") && n.length() > 3;
            if (Modifier.isStatic(m.getModifiers()) || m.isBridge() || m.getDeclaringClass() == Object.class
                    || !getter && !setter) continue;
            String name = name(m, n.substring(n.startsWith("is") ? 2 : 3));
            if (m.isAnnotationPresent(Exclude.class)) excluded.add(name);
            else if (getter) r.computeIfAbsent(name, k -> new Prop()).get = m;
            else r.computeIfAbsent(name, k -> new Prop()).set = m;
        }
        for (Field f : c.getFields()) {
            if ((f.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) != 0) continue;
            String name = name(f, f.getName());
            if (f.isAnnotationPresent(Exclude.class)) excluded.add(name);
            else r.computeIfAbsent(name, k -> new Prop()).field = f;
        }
        r.keySet().removeAll(excluded);
        PROPS.put(c, r);
        return r;
    }

    private static String name(AnnotatedElement e, String s) {
        PropertyName pn = e.getAnnotation(PropertyName.class);
        if (pn != null) return pn.value();
        char[] ch = s.toCharArray();
        for (int i = 0; i < ch.length && Character.isUpperCase(ch[i]); i++) ch[i] = Character.toLowerCase(ch[i]);
        return new String(ch);
    }
}
