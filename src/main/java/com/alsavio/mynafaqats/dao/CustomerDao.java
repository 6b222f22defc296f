/*
 * Room access to Customer rows: the writes and the single-row lookups run synchronously, and the
 * list queries return LiveData that Room refreshes when the table changes.
 */
package com.alsavio.mynafaqats.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.alsavio.mynafaqats.model.Customer;

import java.util.List;

@Dao
public interface CustomerDao {

    /**
     * REPLACE overwrites a row with the same id; the returned long is the row id, which
     * AccountsTest casts to int.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(Customer customer);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAllProducts(List<Customer> customers);

    @Delete
    void delete(Customer customer);

    @Query("Delete from Customer where id in (:products)")
    void deleteWithProducts(List<Integer> products);

    @Update
    void update(Customer customer);

    @Query("Select * from Customer order by id desc")
    LiveData<List<Customer>> getAllStores();

    /**
     * name is the full LIKE pattern; nothing is added around it.
     */
    @Query("SELECT * FROM Customer WHERE name like :name")
    LiveData<List<Customer>> getAllSearchCartItem(String name);

    /**
     * Returns null when no row has this id.
     */
    @Query("Select * from Customer where id=:id order by id desc")
    Customer getStores(int id);

    /**
     * The id of an account with this name, or 0 when there is none.
     */
    @Query("Select * from Customer where name=:name")
    int getCount(String name);

    /**
     * Overload limited to one userType, 1 for customers and 0 for general accounts.
     */
    @Query("Select * from Customer where userType = :userType order by id desc")
    LiveData<List<Customer>> getAllStores(int userType);
}
