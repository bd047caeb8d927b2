package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import io.realm.annotations.PrimaryKey;

/**
 * Stand-in for Realm's database, whose native core does not load on a JVM: one in-memory store
 * per process, with only the calls that the app makes. Results stay live as Realm's do: they see
 * each transaction once it has run.
 */
public class Realm {
    private static final Realm DEFAULT = new Realm();
    private final Map<Class<?>, List<Object>> tables = new HashMap<>();
    int version;

    public static Realm getDefaultInstance() {
        return DEFAULT;
    }

    public <E> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    /**
     * If the transaction throws, its writes stay; Realm cancels them.
     */
    public synchronized void executeTransaction(Transaction transaction) {
        transaction.execute(this);
        this.version++;
    }

    /**
     * Keeps the passed object itself and checks for no open transaction; Realm stores a managed
     * copy and throws outside a transaction.
     */
    public <E> E copyToRealmOrUpdate(E object) {
        List<Object> table = this.tables.computeIfAbsent(object.getClass(), c -> new ArrayList<>());
        for (Field field : object.getClass().getDeclaredFields()) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                Object key = value(object, field.getName());
                for (int i = 0; i < table.size(); i++) {
                    if (Objects.equals(key, value(table.get(i), field.getName()))) {
                        table.set(i, object);
                        return object;
                    }
                }
            }
        }
        table.add(object);
        return object;
    }

    public void deleteAll() {
        this.tables.clear();
    }

    synchronized <E> List<E> all(Class<E> clazz) {
        return new ArrayList<>((List<E>) this.tables.getOrDefault(clazz, new ArrayList<>()));
    }

    static Object value(Object object, String fieldName) {
        try {
            Field field = object.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(object);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("No field " + fieldName + " in " + object.getClass(), e);
        }
    }

    public interface Transaction {
        void execute(Realm realm);
    }
}
