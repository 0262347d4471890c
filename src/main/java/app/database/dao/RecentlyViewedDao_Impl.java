package app.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixnevia.android.database.model.RecentlyViewedItem;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RecentlyViewedDao_Impl implements RecentlyViewedDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RecentlyViewedItem> __insertionAdapterOfRecentlyViewedItem;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllFromRecentlyViewed;

  public RecentlyViewedDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRecentlyViewedItem = new EntityInsertionAdapter<RecentlyViewedItem>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `recentlyViewedItems` (`productId`,`timeCreated`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecentlyViewedItem value) {
        stmt.bindString(1, value.getProductId());
        stmt.bindLong(2, value.getTimeCreated());
      }
    };
    this.__preparedStmtOfDeleteAllFromRecentlyViewed = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM recentlyViewedItems";
      }
    };
  }

  @Override
  public void insert(final RecentlyViewedItem recentlyViewedItem) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRecentlyViewedItem.insert(recentlyViewedItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllFromRecentlyViewed() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllFromRecentlyViewed.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllFromRecentlyViewed.release(_stmt);
    }
  }

  @Override
  public List<RecentlyViewedItem> getLastItems(final int numItems) {
    final String _sql = "select * from recentlyViewedItems order by timeCreated DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, numItems);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
      final int _cursorIndexOfTimeCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "timeCreated");
      final List<RecentlyViewedItem> _result = new ArrayList<RecentlyViewedItem>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new RecentlyViewedItem(_cursor.getString(_cursorIndexOfProductId), _cursor.getLong(_cursorIndexOfTimeCreated)));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
