/*
 * A plain holder for one contact phone entry: name, number and contact id, all strings.
 */
package com.mr.ringcutter.model;

/**
 * One contact phone number read by ContactLoadTask.
 */
public class AlbumItem {
    private String name;
    private String number;
    private String id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    /**
     * Fills the field getNumber returns; setContactId likewise fills getId.
     */
    public void setPhoneNumber(String number) {
        this.number = number;
    }

    public String getId() {
        return id;
    }

    public void setContactId(String id) {
        this.id = id;
    }
}
