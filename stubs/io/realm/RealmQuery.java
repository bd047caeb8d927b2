package io.realm;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

/** Stand-in for Realm's query: filters and a sort, run again whenever its results are read. */
public class RealmQuery<E> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<Predicate<Object>> filters = new ArrayList<>();
    private Comparator<Object> order;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    /**
     * A field name that does not exist fails only when results are read, through Realm.value's
     * IllegalArgumentException; Realm rejects it when the query is built.
     */
    public RealmQuery<E> equalTo(String fieldName, Object value) {
        this.filters.add(o -> Objects.equals(Realm.value(o, fieldName), value));
        return this;
    }

    public RealmQuery<E> greaterThan(String fieldName, long value) {
        this.filters.add(o -> ((Number) Realm.value(o, fieldName)).longValue() > value);
        return this;
    }

    public RealmQuery<E> contains(String fieldName, String value, Case casing) {
        this.filters.add(o -> {
            String field = (String) Realm.value(o, fieldName);
            return field != null && (casing == Case.INSENSITIVE
                    ? field.toLowerCase().contains(value.toLowerCase()) : field.contains(value));
        });
        return this;
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        // Realm orders letters alike whatever their case.
        Comparator<Object> comparator = Comparator.comparing(o -> {
            Object value = Realm.value(o, fieldName);
            return (Comparable<Object>) (value instanceof String ? ((String) value).toLowerCase() : value);
        }, Comparator.nullsFirst(Comparator.naturalOrder()));
        this.order = sortOrder == Sort.DESCENDING ? comparator.reversed() : comparator;
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(this);
    }

    Realm realm() {
        return this.realm;
    }

    List<E> run() {
        List<E> rows = this.realm.all(this.clazz);
        rows.removeIf(row -> !this.filters.stream().allMatch(filter -> filter.test(row)));
        if (this.order != null) {
            rows.sort(this.order);
        }
        return rows;
    }
}
