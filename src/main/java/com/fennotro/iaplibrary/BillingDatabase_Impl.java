/*
 * Implements BillingDatabase for Room with two tables, SkuDetails and Purchase, each keyed by sku.
 * createOpenHelper supplies a RoomOpenHelper delegate whose methods pass the table CREATE and DROP
 * statements to the database object. The delegate also calls each element of the inherited list h,
 * and compares expected column descriptions with those f_2.a returns for each table. e registers
 * both tables with an InvalidationTracker, and the two DAO getters each build one DAO lazily and
 * share it among all callers of this database object.
 */
package com.fennotro.iaplibrary;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import dao.PurchaseDao;
import dao.PurchaseDao_Impl;
import dao.SkuDetailsDao;
import dao.SkuDetailsDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import w0.f_2;

public final class BillingDatabase_Impl extends BillingDatabase {
  /**
   * volatile so that a DAO published inside the synchronized block is seen fully built by threads
   * taking the unlocked fast path.
   */
  private volatile SkuDetailsDao _skuDetailsDao;

  private volatile PurchaseDao _purchaseDao;

  @Override
  protected x0.c_2 createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) is the schema version. The first literal after the delegate is the same one
    // written into room_master_table below, so the two change together.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void a(x0.b_2 _db) {
        // sku is TEXT NOT NULL and the primary key in both tables, so each table holds at most one
        // row per sku. Every INTEGER column in both tables is NOT NULL as well.
        _db.w("CREATE TABLE IF NOT EXISTS `SkuDetails` (`skuDetailsToken` TEXT, `sku` TEXT NOT NULL, `packageName` TEXT, `type` TEXT, `price` TEXT, `price_amount_micros` INTEGER NOT NULL, `price_currency_code` TEXT, `subscriptionPeriod` TEXT, `freeTrialPeriod` TEXT, `introductoryPriceAmountMicros` INTEGER NOT NULL, `introductoryPricePeriod` TEXT, `introductoryPrice` TEXT, `introductoryPriceCycles` INTEGER NOT NULL, `title` TEXT, `description` TEXT, `original_price` TEXT, `original_price_micros` INTEGER NOT NULL, `iconUrl` TEXT, PRIMARY KEY(`sku`))");
        _db.w("CREATE TABLE IF NOT EXISTS `Purchase` (`orderId` TEXT, `packageName` TEXT, `sku` TEXT NOT NULL, `skuType` TEXT, `purchaseTime` INTEGER NOT NULL, `purchaseToken` TEXT, `purchaseState` INTEGER NOT NULL, `developerPayload` TEXT, `acknowledged` INTEGER NOT NULL, `autoRenewing` INTEGER NOT NULL, `originalJson` TEXT, `signature` TEXT, `obfuscatedAccountId` TEXT, `obfuscatedProfileId` TEXT, PRIMARY KEY(`sku`))");
        _db.w("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE with the fixed id 42 rewrites the same row on each run instead of
        // adding another.
        _db.w("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6baa21d32938b4ea551ef417af0e7715')");
      }

      @Override
      public void b(x0.b_2 _db) {
        // Only the two entity tables are dropped; room_master_table is left in place.
        _db.w("DROP TABLE IF EXISTS `SkuDetails`");
        _db.w("DROP TABLE IF EXISTS `Purchase`");
        // h may be null. When it is set, each element's b receives the same _db after the drops,
        // and the size is read once before looping.
        if (BillingDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = BillingDatabase_Impl.this.h.size(); _i < _size; _i++) {
            BillingDatabase_Impl.this.h.get(_i).b(_db);
          }
        }
      }

      @Override
      protected void c(x0.b_2 _db) {
        // Nothing happens here beyond calling a on each element of h, when h is not null.
        if (BillingDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = BillingDatabase_Impl.this.h.size(); _i < _size; _i++) {
            BillingDatabase_Impl.this.h.get(_i).a(_db);
          }
        }
      }

      @Override
      public void d(x0.b_2 _db) {
        // The field a is assigned before m(_db) and before the list callbacks, so both run with it
        // already set.
        BillingDatabase_Impl.this.a = _db;
        BillingDatabase_Impl.this.m(_db);
        if (BillingDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = BillingDatabase_Impl.this.h.size(); _i < _size; _i++) {
            BillingDatabase_Impl.this.h.get(_i).c(_db);
          }
        }
      }

      @Override
      public void e(x0.b_2 _db) {
      }

      @Override
      public void f(x0.b_2 _db) {
        w0.c_2.a(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult g(x0.b_2 _db) {
        // Expected columns for SkuDetails, sized to its 18 columns. The third argument is true
        // exactly for the NOT NULL columns of the CREATE statement, and the fourth is 1 only for
        // sku, the primary key: sku is (TEXT, true, 1) while price is (TEXT, false, 0).
        final HashMap<String, f_2.a_2> _columnsSkuDetails = new HashMap<String, f_2.a_2>(18);
        _columnsSkuDetails.put("skuDetailsToken", new f_2.a_2("skuDetailsToken", "TEXT", false, 0, null, 1));
        _columnsSkuDetails.put("sku", new f_2.a_2("sku", "TEXT", true, 1, null, 1));
        _columnsSkuDetails.put("packageName", new f_2.a_2("packageName", "TEXT", false, 0, null, 1));
        _columnsSkuDetails.put("type", new f_2.a_2("type", "TEXT", false, 0, null, 1));
        _columnsSkuDetails.put("price", new f_2.a_2("price", "TEXT", false, 0, null, 1));
        _columnsSkuDetails.put("price_amount_micros", new f_2.a_2("price_amount_micros", "INTEGER", true, 0, null, 1));
        _columnsSkuDetails.put("price_currency_code", new f_2.a_2("price_currency_code", "TEXT", false, 0, null, 1));
        _columnsSkuDetails.put("subscriptionPeriod", new f_2.a_2("subscriptionPeriod", "TEXT", false, 0, null, 1));
        _columnsSkuDetails.put("freeTrialPeriod", new f_2.a_2("freeTrialPeriod", "TEXT", false, 0, null, 1));
        _columnsSkuDetails.put("introductoryPriceAmountMicros", new f_2.a_2("introductoryPriceAmountMicros", "INTEGER", true, 0, null, 1));
        _columnsSkuDetails.put("introductoryPricePeriod", new f_2.a_2("introductoryPricePeriod", "TEXT", false, 0, null, 1));
        _columnsSkuDetails.put("introductoryPrice", new f_2.a_2("introductoryPrice", "TEXT", false, 0, null, 1));
        _columnsSkuDetails.put("introductoryPriceCycles", new f_2.a_2("introductoryPriceCycles", "INTEGER", true, 0, null, 1));
        _columnsSkuDetails.put("title", new f_2.a_2("title", "TEXT", false, 0, null, 1));
        _columnsSkuDetails.put("description", new f_2.a_2("description", "TEXT", false, 0, null, 1));
        _columnsSkuDetails.put("original_price", new f_2.a_2("original_price", "TEXT", false, 0, null, 1));
        _columnsSkuDetails.put("original_price_micros", new f_2.a_2("original_price_micros", "INTEGER", true, 0, null, 1));
        _columnsSkuDetails.put("iconUrl", new f_2.a_2("iconUrl", "TEXT", false, 0, null, 1));
        // Neither table declares foreign keys or indices, so both sets are empty and must also be
        // empty on the stored side for equals to pass.
        final HashSet<f_2.b_2> _foreignKeysSkuDetails = new HashSet<f_2.b_2>(0);
        final HashSet<f_2.d_2> _indicesSkuDetails = new HashSet<f_2.d_2>(0);
        final f_2 _infoSkuDetails = new f_2("SkuDetails", _columnsSkuDetails, _foreignKeysSkuDetails, _indicesSkuDetails);
        final f_2 _existingSkuDetails = f_2.a(_db, "SkuDetails");
        // Any difference for SkuDetails returns failure at once, before Purchase is examined; the
        // message names the entity class and prints both descriptions.
        if (! _infoSkuDetails.equals(_existingSkuDetails)) {
          return new RoomOpenHelper.ValidationResult(false, "SkuDetails(com.fennotro.iaplibrary.model.SkuDetailsModel).\n"
                  + " Expected:\n" + _infoSkuDetails + "\n"
                  + " Found:\n" + _existingSkuDetails);
        }
        // Same layout for Purchase's 14 columns: true for sku, purchaseTime, purchaseState,
        // acknowledged and autoRenewing, the NOT NULL ones, with sku again the only column marked
        // 1.
        final HashMap<String, f_2.a_2> _columnsPurchase = new HashMap<String, f_2.a_2>(14);
        _columnsPurchase.put("orderId", new f_2.a_2("orderId", "TEXT", false, 0, null, 1));
        _columnsPurchase.put("packageName", new f_2.a_2("packageName", "TEXT", false, 0, null, 1));
        _columnsPurchase.put("sku", new f_2.a_2("sku", "TEXT", true, 1, null, 1));
        _columnsPurchase.put("skuType", new f_2.a_2("skuType", "TEXT", false, 0, null, 1));
        _columnsPurchase.put("purchaseTime", new f_2.a_2("purchaseTime", "INTEGER", true, 0, null, 1));
        _columnsPurchase.put("purchaseToken", new f_2.a_2("purchaseToken", "TEXT", false, 0, null, 1));
        _columnsPurchase.put("purchaseState", new f_2.a_2("purchaseState", "INTEGER", true, 0, null, 1));
        _columnsPurchase.put("developerPayload", new f_2.a_2("developerPayload", "TEXT", false, 0, null, 1));
        _columnsPurchase.put("acknowledged", new f_2.a_2("acknowledged", "INTEGER", true, 0, null, 1));
        _columnsPurchase.put("autoRenewing", new f_2.a_2("autoRenewing", "INTEGER", true, 0, null, 1));
        _columnsPurchase.put("originalJson", new f_2.a_2("originalJson", "TEXT", false, 0, null, 1));
        _columnsPurchase.put("signature", new f_2.a_2("signature", "TEXT", false, 0, null, 1));
        _columnsPurchase.put("obfuscatedAccountId", new f_2.a_2("obfuscatedAccountId", "TEXT", false, 0, null, 1));
        _columnsPurchase.put("obfuscatedProfileId", new f_2.a_2("obfuscatedProfileId", "TEXT", false, 0, null, 1));
        final HashSet<f_2.b_2> _foreignKeysPurchase = new HashSet<f_2.b_2>(0);
        final HashSet<f_2.d_2> _indicesPurchase = new HashSet<f_2.d_2>(0);
        final f_2 _infoPurchase = new f_2("Purchase", _columnsPurchase, _foreignKeysPurchase, _indicesPurchase);
        final f_2 _existingPurchase = f_2.a(_db, "Purchase");
        if (! _infoPurchase.equals(_existingPurchase)) {
          return new RoomOpenHelper.ValidationResult(false, "Purchase(com.fennotro.iaplibrary.model.PurchaseModel).\n"
                  + " Expected:\n" + _infoPurchase + "\n"
                  + " Found:\n" + _existingPurchase);
        }
        // Reached only when both tables compare equal.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "6baa21d32938b4ea551ef417af0e7715", "1b7118751cd5b36a69d46ec7ddaf4ef4");
    // _openCallback is passed in here, which is the only place the delegate above is connected to
    // the helper this method returns.
    final x0.c_2.b_2 _sqliteConfig = x0.c_2.b_2.a(configuration.b)
        .c(configuration.c)
        .b(_openCallback)
        .a();
    final x0.c_2 _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker e() {
    // No shadow tables and no views, so both maps are empty and only the two entity tables are
    // tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "SkuDetails","Purchase");
  }

  @Override
  public SkuDetailsDao skuDetailsDao() {
    // Once the DAO exists, it is returned without taking the lock.
    if (_skuDetailsDao != null) {
      return _skuDetailsDao;
    } else {
      synchronized(this) {
        // Checked again under the lock so two threads that both passed the first check still
        // create only one SkuDetailsDao_Impl.
        if(_skuDetailsDao == null) {
          _skuDetailsDao = new SkuDetailsDao_Impl(this);
        }
        return _skuDetailsDao;
      }
    }
  }

  @Override
  public PurchaseDao purchaseDao() {
    if (_purchaseDao != null) {
      return _purchaseDao;
    } else {
      synchronized(this) {
        // Same double-checked creation as skuDetailsDao, locking on the same object, this.
        if(_purchaseDao == null) {
          _purchaseDao = new PurchaseDao_Impl(this);
        }
        return _purchaseDao;
      }
    }
  }
}
