/*
 * Reruns the query only on a read after the realm's version changes.
 */
package io.realm;

import java.util.AbstractList;
import java.util.List;

/** Stand-in for Realm's live results: the query runs again after each transaction. */
public class RealmResults<E> extends AbstractList<E> {
    private final RealmQuery<E> query;
    private List<E> rows;
    private int version = -1;

    RealmResults(RealmQuery<E> query) {
        this.query = query;
    }

    private List<E> rows() {
        if (this.version != this.query.realm().version) {
            this.version = this.query.realm().version;
            this.rows = this.query.run();
        }
        return this.rows;
    }

    @Override
    public E get(int index) {
        return rows().get(index);
    }

    @Override
    public int size() {
        return rows().size();
    }
}
