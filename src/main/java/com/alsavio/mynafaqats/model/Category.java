package com.alsavio.mynafaqats.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * A category of expenses (type 1) or income (type 2). CategoryDao filters the type under the
 * column customer_id and looks a name up under the column loc, so the name is kept there too.
 */
@Entity
public class Category implements Serializable {
    @PrimaryKey(autoGenerate = true)
    public int id;
    public String name;
    public String loc;
    public String des;
    @ColumnInfo(name = "customer_id")
    public int type;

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
        this.loc = name;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setType(int type) {
        this.type = type;
    }
}
