// Stand-in for Firebase Realtime Database's DataSnapshot: an immutable copy of what a query yielded.
package com.google.firebase.database;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Firebase's snapshot also offers child, hasChild, hasChildren and getRef; this one does not.
 */
public class DataSnapshot {
    private final Query query;
    private final Object value;

    DataSnapshot(Query query, Object value) {
        this.query = query;
        this.value = value;
    }

    public String getKey() {
        return query.key();
    }

    public boolean exists() {
        return value != null;
    }

    public Object getValue() {
        return Mapper.toJava(value);
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> valueType) {
        return (T) Mapper.convert(value, valueType);
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(GenericTypeIndicator<T> t) {
        return (T) Mapper.convert(value, ((ParameterizedType) t.getClass().getGenericSuperclass()).getActualTypeArguments()[0]);
    }

    public long getChildrenCount() {
        return value instanceof Map ? ((Map<?, ?>) value).size() : 0;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> l = new ArrayList<>();
        for (Map.Entry<String, Object> e : query.sorted(value)) l.add(query.snapshot(e.getKey(), e.getValue()));
        return l;
    }
}
