/*
 * A category's id and display name. The special categories use the ids in Constants, and in M3U
 * mode movies are matched on the name.
 */
package com.fenvozo.livestore.models;

public class CategoryModel {
    private String id;
    private String name;

    public CategoryModel(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }
}
