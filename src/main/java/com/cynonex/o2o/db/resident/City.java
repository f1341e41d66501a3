package com.cynonex.o2o.db.resident;

/**
 * Entity mapped to table "city": an opened city, with a flag for the cities the user has visited.
 */
public class City {

    /**
     * A primitive long, so an unset id is 0, and it is inserted as key 0.
     */
    private long id;
    private String name;
    /**
     * Null means not stored, which is distinct from false.
     */
    private Boolean visit;

    public City() {
    }

    public City(long id) {
        this.id = id;
    }

    public City(long id, String name, Boolean visit) {
        this.id = id;
        this.name = name;
        this.visit = visit;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Boolean getVisit() {
        return visit;
    }

    public void setVisit(Boolean visit) {
        this.visit = visit;
    }

}
