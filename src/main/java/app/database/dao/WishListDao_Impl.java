package app.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixnevia.android.database.model.WishListItem;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class WishListDao_Impl implements WishListDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<WishListItem> __insertionAdapterOfWishListItem;

  private final SharedSQLiteStatement __preparedStmtOfDeleteItem;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllInstancesOfSingleItem;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfUpdateRecord;

  public WishListDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWishListItem = new EntityInsertionAdapter<WishListItem>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `wishlist` (`productId`,`styleId`,`size`,`added`,`colour`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WishListItem value) {
        stmt.bindString(1, value.getProductId());
        stmt.bindString(2, value.getSizeKey());
        stmt.bindString(3, value.getSize());
        stmt.bindLong(4, value.getAdded());
        stmt.bindString(5, value.getColour());
      }
    };
    this.__preparedStmtOfDeleteItem = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM wishlist WHERE productId = ? AND styleId = ?";
      }
    };
    this.__preparedStmtOfDeleteAllInstancesOfSingleItem = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM wishlist WHERE productId = ?";
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM wishlist";
      }
    };
    this.__preparedStmtOfUpdateRecord = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE wishlist SET colour = ?, size = ? WHERE styleId = ? AND productId = ?";
      }
    };
  }

  @Override
  public void insert(final WishListItem wishlistItem) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfWishListItem.insert(wishlistItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  private void execute(final SharedSQLiteStatement statement, final String... args) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = statement.acquire();
    for (int i = 0; i < args.length; i++) {
      _stmt.bindString(i + 1, args[i]);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      statement.release(_stmt);
    }
  }

  @Override
  public void deleteItem(final String productId, final String styleId) {
    execute(__preparedStmtOfDeleteItem, productId, styleId);
  }

  @Override
  public void deleteAllInstancesOfSingleItem(final String productId) {
    execute(__preparedStmtOfDeleteAllInstancesOfSingleItem, productId);
  }

  @Override
  public void deleteAll() {
    execute(__preparedStmtOfDeleteAll);
  }

  @Override
  public void updateRecord(final String styleId, final String productId, final String colour, final String size) {
    execute(__preparedStmtOfUpdateRecord, colour, size, styleId, productId);
  }

  @Override
  public List<WishListItem> getAllItems() {
    final String _sql = "SELECT * FROM wishlist";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
      final int _cursorIndexOfSizeKey = CursorUtil.getColumnIndexOrThrow(_cursor, "styleId");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "added");
      final int _cursorIndexOfColour = CursorUtil.getColumnIndexOrThrow(_cursor, "colour");
      final List<WishListItem> _result = new ArrayList<WishListItem>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new WishListItem(_cursor.getString(_cursorIndexOfProductId), _cursor.getString(_cursorIndexOfSizeKey),
            _cursor.getString(_cursorIndexOfSize), _cursor.getLong(_cursorIndexOfAdded), _cursor.getString(_cursorIndexOfColour)));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int wishlistCount() {
    final String _sql = "SELECT count(*) FROM wishlist";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
