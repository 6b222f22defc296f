/*
 * A Room row for one expense or income entry. It names its category both by id and by a copied
 * name, and keeps Date timestamps through the database's type converters.
 */
package com.alsavio.mynafaqats.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;
import java.util.Date;

/**
 * An expense (type 1) or an income (type 2) entry of one category; price and total hold the same
 * entered amount.
 */
@Entity
public class Purchaing implements Serializable {
    /**
     * 0 until inserted; Room then assigns the id.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;
    public String name;
    /**
     * Id of the Category row; PurchaingDao filters on this column.
     */
    public int category_id;
    /**
     * A copy of the category name kept beside category_id.
     */
    public String category_name;
    public int price;
    public int total;
    /**
     * The value that PurchaingDao.getStrorsListByType filters on.
     */
    public int type;
    public Date create_at;
    public Date update_at;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCategory_id() {
        return category_id;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * create_at can be set but has no getter; Room reads the public field.
     */
    public void setCreate_at(Date create_at) {
        this.create_at = create_at;
    }

    public Date getUpdate_at() {
        return update_at;
    }

    public void setUpdate_at(Date update_at) {
        this.update_at = update_at;
    }
}
