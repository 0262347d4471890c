package app.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixnevia.android.database.model.PersonaliseItem;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PersonaliseDao_Impl implements PersonaliseDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PersonaliseItem> __insertionAdapterOfPersonaliseItem;

  private final SharedSQLiteStatement __preparedStmtOfClearCategories;

  public PersonaliseDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPersonaliseItem = new EntityInsertionAdapter<PersonaliseItem>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `followed_categories` (`categoryName`,`division`,`userId`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PersonaliseItem value) {
        stmt.bindString(1, value.getName());
        stmt.bindString(2, value.getDivision());
        stmt.bindString(3, value.getUserId());
      }
    };
    this.__preparedStmtOfClearCategories = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM followed_categories WHERE userId = ?";
      }
    };
  }

  @Override
  public void addCategory(final List<PersonaliseItem> categoryList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPersonaliseItem.insert(categoryList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearCategories(final String userId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearCategories.acquire();
    _stmt.bindString(1, userId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearCategories.release(_stmt);
    }
  }

  @Override
  public List<PersonaliseItem> getFollowedCategories(final String userId) {
    final String _sql = "SELECT * FROM followed_categories WHERE userId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, userId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
      final int _cursorIndexOfDivision = CursorUtil.getColumnIndexOrThrow(_cursor, "division");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final List<PersonaliseItem> _result = new ArrayList<PersonaliseItem>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new PersonaliseItem(_cursor.getString(_cursorIndexOfName), _cursor.getString(_cursorIndexOfDivision), _cursor.getString(_cursorIndexOfUserId)));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
