/*
 * Room data-access interface for the DownloadUpdateEntity table, which holds one progress row per
 * download, keyed by the same id as its DownloadEntity row. Most methods set a single column on
 * the row with a given id, so download code can change one field without reading the row first.
 * The LiveData queries re-emit when these writes change the table.
 */
package indian.browser.indianbrowser.downloads.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import indian.browser.indianbrowser.downloads.entity.DownloadUpdateEntity;

import java.util.List;

@Dao
public interface DownloadUpdateDao {

    //LiveData
    @Query("SELECT * fROM DownloadUpdateentity WHERE id=:id")
    LiveData<DownloadUpdateEntity> getLiveDownloadUpdateEntity(int id);
    //LiveData

    //Query

    @Query("UPDATE  DownloadUpdateentity SET downloadFinished=:downloadFinished WHERE id=:id ")
    void updateDownloadFinishedStatus(boolean downloadFinished, int id);

    /**
     * Each single-column UPDATE changes nothing and raises no error when no row has the given id.
     */
    @Query("UPDATE DownloadUpdateentity SET progressBarProgress=:progressBarProgress WHERE id=:id")
    void updateDownloadProgressBarProgress(int progressBarProgress, int id);

    @Query("UPDATE DownloadUpdateentity SET downloadSize=:downloadSize WHERE id=:id")
    void updateDownloadSize(String downloadSize, int id);

    @Query("UPDATE DownloadUpdateentity SET downloadStatus=:downloadStatus WHERE id=:id")
    void updateDownloadStatus(String downloadStatus, int id);

    @Query("UPDATE DownloadUpdateentity SET pauseResumeStatus=:pauseResumeStatus WHERE id=:id")
    void updatePauseResumeStatus(boolean pauseResumeStatus, int id);

    @Query("UPDATE DownloadUpdateentity SET retryDownload=:retryDownload WHERE id=:id")
    void updateDownloadErrorStatus(boolean retryDownload, int id);

    /**
     * The column is declared as progressBarTototalsize; SQLite column names ignore case, so this
     * statement still matches it.
     */
    @Query("UPDATE DownloadUpdateentity SET progressBarTototalSize=:progressBarTototalSize WHERE id=:id")
    void updateDownloadProgressBarSize(int progressBarTototalSize, int id);

    @Query("UPDATE DownloadUpdateentity SET downloadname=:downloadname WHERE id=:id")
    void updateDownloadName(String downloadname, int id);

    @Query("UPDATE DownloadUpdateentity SET downloadAvgSpeed=:downloadAvgSpeed WHERE id=:id")
    void updateDownloadAvgSpeed(String downloadAvgSpeed, int id);

    @Query("UPDATE DownloadUpdateentity SET noOfBlocks=:noOfBlocks WHERE id=:id")
    void updateNoOfBlocks(int noOfBlocks, int id);

    @Query("DELETE FROM DownloadUpdateentity WHERE id=:id")
    void deleteDownloadUpdateEntityById(int id);

    @Query("UPDATE DownloadUpdateentity set totalSize=:totalSize WHERE id=:id")
    void updateDownloadTotalSize(String totalSize, int id);

    @Query("UPDATE DownloadUpdateentity set downloadingSize=:downloadingSize WHERE id=:id")
    void updateDownloadingSize(String downloadingSize, int id);

    //Query

    //Entity Columns
    @Query("SELECT pauseResumeStatus FROM DownloadUpdateentity")
    boolean[] getPauseResumeStatusColoumn();

    /**
     * With no ORDER BY, these column arrays come back in whatever row order SQLite returns, not
     * sorted by id.
     */
    @Query("SELECT downloadFinished FROM DownloadUpdateentity")
    boolean[] getDownloadFinishedStatusColoumn();

    @Query("SELECT id FROM DownloadUpdateentity")
    int[] getIdColoumn();
    //Entity Columns


    @Insert(onConflict = OnConflictStrategy.FAIL)
    long insertDownloadUpdateEntity(DownloadUpdateEntity downloadUpdateEntity);

    /**
     * Foreign keys are on, so each entity's id must already exist in DownloadEntity or the insert
     * fails, as it also does for an id already present here.
     */
    @Insert(onConflict = OnConflictStrategy.FAIL)
    long[] insertDownloadUpdateEntities(DownloadUpdateEntity... downloadUpdateEntities);

    /**
     * Returns how many rows matched by primary key and were deleted, 0 if none.
     */
    @Delete
    int deleteDownloadUpdateEntity(DownloadUpdateEntity downloadUpdateEntity);

    @Delete
    int deleteDownloadUpdateEntities(DownloadUpdateEntity... downloadUpdateEntities);

    /**
     * Overwrites every column of the row whose id matches the entity and returns the number of
     * rows changed.
     */
    @Update
    int updateDownloadUpdateEntity(DownloadUpdateEntity downloadUpdateEntity);


    /**
     * Re-emits the whole table whenever a write through this database changes it.
     */
    @Query("Select * from downloadupdateentity")
    LiveData<List<DownloadUpdateEntity>> getLiveListDownloadUpdateEntity();

    /**
     * Empties this table without touching any DownloadEntity rows.
     */
    @Query("DELETE FROM DownloadUpdateentity ")
    void deleteAll();
}
