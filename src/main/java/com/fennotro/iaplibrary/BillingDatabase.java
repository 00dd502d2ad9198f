/*
 * Declares the Room database's two DAO accessors, for SkuDetailsDao and PurchaseDao.
 */
package com.fennotro.iaplibrary;

import androidx.room.RoomDatabase;

import dao.PurchaseDao;
import dao.SkuDetailsDao;

public abstract class BillingDatabase extends RoomDatabase {
    public abstract SkuDetailsDao skuDetailsDao();
    public abstract PurchaseDao purchaseDao();
}
