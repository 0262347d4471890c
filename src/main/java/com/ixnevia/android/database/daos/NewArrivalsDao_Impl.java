/*
 * Stores and reads the product ids held in the new_arrivals table through a Room database. The
 * constructor builds one insert adapter and one shared delete-all statement, both tied to the same
 * database. Each write method opens its own transaction, runs one statement, marks success and
 * ends the transaction in finally, so an error thrown midway leaves nothing committed. The read
 * runs a plain query and turns each cursor row into a NewArrivalsItem.
 */
package com.ixnevia.android.database.daos;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixnevia.android.database.model.NewArrivalsItem;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class NewArrivalsDao_Impl implements NewArrivalsDao {
  public final RoomDatabase __db;

  /**
   * Uses INSERT OR REPLACE, so a row that clashes on a key or unique column is replaced rather
   * than raising an error.
   */
  public final EntityInsertionAdapter<NewArrivalsItem> __insertionAdapterOfNewArrivalsItem;

  /**
   * Compiled once and reused across calls; deleteAllFromNewArrivals acquires it and must release
   * it afterwards.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteAllFromNewArrivals;

  public NewArrivalsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNewArrivalsItem = new EntityInsertionAdapter<NewArrivalsItem>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `new_arrivals` (`product_id`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NewArrivalsItem value) {
        // A null product id is written as SQL NULL rather than passed to bindString.
        if (value.getProductId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getProductId());
        }
      }
    };
    this.__preparedStmtOfDeleteAllFromNewArrivals = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM new_arrivals";
        return _query;
      }
    };
  }

  @Override
  public void insert(final NewArrivalsItem newArrivalsItem) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
      // write back.
      __insertionAdapterOfNewArrivalsItem.insert(newArrivalsItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllFromNewArrivals() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllFromNewArrivals.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released only after the transaction ends, inside finally, so the shared statement is
      // handed back even when the delete throws.
      __preparedStmtOfDeleteAllFromNewArrivals.release(_stmt);
    }
  }

  @Override
  public void deleteProducts(final List<String> productIds) {
    __db.assertNotSuspendingTransaction();
    // Builds one placeholder per id. For example, three ids give DELETE FROM new_arrivals WHERE
    // product_id IN (?,?,?), bound at indexes 1, 2 and 3 below, and an empty list gives IN ().
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM new_arrivals WHERE product_id IN (");
    final int _inputSize = productIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : productIds) {
      // A null entry binds NULL, which equals no product_id under SQL comparison, so that entry
      // deletes nothing.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<NewArrivalsItem> getAllNewArrivalItems() {
    final String _sql = "SELECT * FROM new_arrivals";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
      // The cursor's row count presizes the list; an empty table yields an empty list, not null.
      final List<NewArrivalsItem> _result = new ArrayList<NewArrivalsItem>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final NewArrivalsItem _item;
        final String _tmpProductId;
        _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
        _item = new NewArrivalsItem(_tmpProductId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
