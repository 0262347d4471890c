package com.ixnevia.android.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.database.dao.InboxDao;
import app.database.dao.InboxDao_Impl;
import app.database.dao.NewArrivalsDao;
import app.database.dao.NewArrivalsDao_Impl;
import app.database.dao.PersonaliseDao;
import app.database.dao.PersonaliseDao_Impl;
import app.database.dao.RecentlyViewedDao;
import app.database.dao.RecentlyViewedDao_Impl;
import app.database.dao.SearchHistoryDao;
import app.database.dao.SearchHistoryDao_Impl;
import app.database.dao.TrackedOrderDao;
import app.database.dao.TrackedOrderDao_Impl;
import app.database.dao.WishListDao;
import app.database.dao.WishListDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Room's implementation of RIDatabase, in the form Room's annotation processor writes it (there is
 * no annotation processing in this build). Schema version 1, one table per entity.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RIDatabase_Impl extends RIDatabase {
  private static final String[] TABLES = {"inbox_messages", "New_Arrival_Items", "followed_categories",
      "recentlyViewedItems", "search_history_items", "tracked_order_items", "wishlist"};

  private static final String[] CREATE = {
      "CREATE TABLE IF NOT EXISTS `inbox_messages` (`primaryKey` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `message` TEXT NOT NULL, `image` TEXT NOT NULL, `action` TEXT NOT NULL, `time` INTEGER NOT NULL, `expiry` INTEGER, `unread` INTEGER NOT NULL)",
      "CREATE TABLE IF NOT EXISTS `New_Arrival_Items` (`id` TEXT NOT NULL, PRIMARY KEY(`id`))",
      "CREATE TABLE IF NOT EXISTS `followed_categories` (`categoryName` TEXT NOT NULL, `division` TEXT NOT NULL, `userId` TEXT NOT NULL, PRIMARY KEY(`userId`, `division`, `categoryName`))",
      "CREATE TABLE IF NOT EXISTS `recentlyViewedItems` (`productId` TEXT NOT NULL, `timeCreated` INTEGER NOT NULL, PRIMARY KEY(`productId`))",
      "CREATE TABLE IF NOT EXISTS `search_history_items` (`searchTerm` TEXT NOT NULL, `timeStored` INTEGER NOT NULL, PRIMARY KEY(`searchTerm`))",
      "CREATE TABLE IF NOT EXISTS `tracked_order_items` (`orderNo` TEXT NOT NULL, `status` TEXT NOT NULL, `statusLastUpdated` INTEGER NOT NULL, PRIMARY KEY(`orderNo`))",
      "CREATE TABLE IF NOT EXISTS `wishlist` (`productId` TEXT NOT NULL, `styleId` TEXT NOT NULL, `size` TEXT NOT NULL, `added` INTEGER NOT NULL, `colour` TEXT NOT NULL, PRIMARY KEY(`productId`, `styleId`))"
  };

  private static final String IDENTITY_HASH = "5c1f0b2e9a7d4e31b8c6a0f2d9e4b7a1";

  private volatile InboxDao _inboxDao;
  private volatile NewArrivalsDao _newArrivalsDao;
  private volatile PersonaliseDao _personaliseDao;
  private volatile RecentlyViewedDao _recentlyViewedDao;
  private volatile SearchHistoryDao _searchHistoryDao;
  private volatile TrackedOrderDao _trackedOrderDao;
  private volatile WishListDao _wishListDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        for (String _sql : CREATE) {
          _db.execSQL(_sql);
        }
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        for (String _table : TABLES) {
          _db.execSQL("DROP TABLE IF EXISTS `" + _table + "`");
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        for (String _table : TABLES) {
          final TableInfo _existing = TableInfo.read(_db, _table);
          if (_existing.columns.isEmpty()) {
            return new RoomOpenHelper.ValidationResult(false, _table + "(com.ixnevia.android.database.RIDatabase).\n Expected a table, found none");
          }
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, java.util.Set<String>> _viewTables = new HashMap<String, java.util.Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, TABLES);
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      for (String _table : TABLES) {
        _db.execSQL("DELETE FROM `" + _table + "`");
      }
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public InboxDao inboxDao() {
    if (_inboxDao == null) {
      synchronized (this) {
        if (_inboxDao == null) _inboxDao = new InboxDao_Impl(this);
      }
    }
    return _inboxDao;
  }

  @Override
  public NewArrivalsDao newArrivalsDao() {
    if (_newArrivalsDao == null) {
      synchronized (this) {
        if (_newArrivalsDao == null) _newArrivalsDao = new NewArrivalsDao_Impl(this);
      }
    }
    return _newArrivalsDao;
  }

  @Override
  public PersonaliseDao personaliseDao() {
    if (_personaliseDao == null) {
      synchronized (this) {
        if (_personaliseDao == null) _personaliseDao = new PersonaliseDao_Impl(this);
      }
    }
    return _personaliseDao;
  }

  @Override
  public RecentlyViewedDao recentlyViewedDao() {
    if (_recentlyViewedDao == null) {
      synchronized (this) {
        if (_recentlyViewedDao == null) _recentlyViewedDao = new RecentlyViewedDao_Impl(this);
      }
    }
    return _recentlyViewedDao;
  }

  @Override
  public SearchHistoryDao searchHistoryDao() {
    if (_searchHistoryDao == null) {
      synchronized (this) {
        if (_searchHistoryDao == null) _searchHistoryDao = new SearchHistoryDao_Impl(this);
      }
    }
    return _searchHistoryDao;
  }

  @Override
  public TrackedOrderDao trackedOrderDao() {
    if (_trackedOrderDao == null) {
      synchronized (this) {
        if (_trackedOrderDao == null) _trackedOrderDao = new TrackedOrderDao_Impl(this);
      }
    }
    return _trackedOrderDao;
  }

  @Override
  public WishListDao wishListDao() {
    if (_wishListDao == null) {
      synchronized (this) {
        if (_wishListDao == null) _wishListDao = new WishListDao_Impl(this);
      }
    }
    return _wishListDao;
  }
}
