/*
 * Room data-access interface for the DownloadEntity table, whose implementation is built by
 * DownloadDatabase_Impl.downloadEntityDao(). Lookups take an int id and return one column or the
 * whole row, null when no row matches. Whole-column reads return every row, and writes insert,
 * update or delete by primary key.
 */
package indian.browser.indianbrowser.downloads.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import indian.browser.indianbrowser.downloads.entity.DownloadEntity;

@Dao
public interface DownloadEntityDao {

     /*Entity Columns*/

     @Query("SELECT id,downloadName FROM DownloadEntity")
     Long[] getDownloadEntityIdColoumn();

     @Query("SELECT downloadTask FROM DownloadEntity")
     String[] getDownloadEntityColoumn();

     @Query("SELECT userAgent FROM DownloadEntity WHERE id=:id")
     String getDownloadEntityUserAgent(int id);

     @Query("SELECT url FROM DownloadEntity WHERE id=:id")
     String getDownloadEntityUrl(int id);

     @Query("SELECT contentDisposition FROM DownloadEntity WHERE id=:id")
     String getDownloadContentDisposition(int id);

     @Query("SELECT mimetype FROM DownloadEntity WHERE id=:id")
     String getDownloadMimeType(int id);

     /**
      * Returns every id, so the length of the array is the current row count.
      */
     @Query("SELECT id FROM DownloadEntity")
     int[] getIdColoumnLength();

     /*Entity Columns*/


     @Query("Delete From DownloadEntity Where id=:id")
     int deleteDownloadEntityId(int id);

     //LiveData
     @Query("Select * From DownloadEntity Where id=:id")
     LiveData<DownloadEntity> getDownloadEntityLive(int id);
     //LiveData

     //LiveData & Entity

     @Update
     void updateDownloadEntity(DownloadEntity downloadEntity);

     @Query("Select * from DownloadEntity where id=:id")
     DownloadEntity getDownloadEntity(int id);
     //LiveData& Entity


     @Query("SELECT downloadName FROM DownloadEntity WHERE id=:id")
     String getDownloadName(int id);

     /**
      * FAIL makes an insert whose id is already present throw instead of replacing the row; the
      * result is the new row id.
      */
     @Insert(onConflict = OnConflictStrategy.FAIL)
     long insertDownloadEntity(DownloadEntity downloadEntity);

     /**
      * Deleting here also removes the DownloadUpdateEntity row that shares this id, through that
      * table's ON DELETE CASCADE key.
      */
     @Delete
     void deleteDownloadEntity(DownloadEntity downloadEntity);

}
