package com.cynonex.o2o.db.resident;

/**
 * Entity mapped to table "push". The table is part of the schema, but no code reads or writes its
 * rows, so only the key is mapped.
 */
public class Push {

    /**
     * This is null until the row is inserted; PushDao.updateKeyAfterInsert then writes the
     * assigned rowId here.
     */
    private Long id;

    public Push() {
    }

    public Push(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
