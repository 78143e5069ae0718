package com.evtadex.fieldclimate.stationListDatabase;

import androidx.room.Database;
import androidx.room.RoomDatabase;

/**
 * Room database behind StationListRepository: the station list cache, the signed-in users and
 * the summary cards.
 */
@Database(entities = {StationList.class, UserData.class, SummaryListModel.class}, version = 1, exportSchema = false)
public abstract class StationListDatabase extends RoomDatabase {

    public abstract DAO daoAccess();
}
