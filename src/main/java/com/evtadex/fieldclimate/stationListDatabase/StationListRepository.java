/*
 * Wraps one Room database of stations, user records and summary cards behind plain methods, so
 * screens never touch the DAO directly. Writes run on AsyncTask background threads, and the caller
 * returns before the row changes. List reads return Room LiveData, which loads off the main thread
 * and emits again when its tables change. Single-row and summary-card reads and writes instead run
 * at once on the caller's thread, which the builder permits. Many station queries are picked by
 * the static MainActivity.id, so the same call gives different rows depending on which navigation
 * section is selected when it is made.
 */
package com.evtadex.fieldclimate.stationListDatabase;

import android.content.Context;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;
import androidx.room.Room;

import com.evtadex.fieldclimate.MainActivity;
import com.evtadex.fieldclimate.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Each instance builds its own Room database object on the same file name, so every repository
 * created in the app reads and writes the same tables.
 */
public class StationListRepository {
    /**
     * Context passed to Room's builder; keeping it here holds whatever object the caller passed
     * for as long as the repository lives.
     */
    public Context context;
    private StationListDatabase stationListDatabase;
    /**
     * Static, so it is shared by every instance and set again by each constructor; it holds the
     * isOpen result from the last repository built.
     */
    public static Boolean openDb=false;
    /**
     * File name Room uses for the SQLite database, so changing it points the app at a new, empty
     * database file.
     */
    private  String DB_NAME = "StationListDatabase.db";
    /**
     * Building the database here means a repository is ready as soon as it is constructed; no
     * separate open call is needed before the other methods.
     */
    public  StationListRepository(Context context1){
        context = context1;

         // allowMainThreadQueries lets the synchronous DAO calls further down run on the UI thread
         // without Room throwing; fallbackToDestructiveMigration makes Room drop and recreate the
         // tables, losing stored stations and users, when the schema version changes without a
         // migration.
         stationListDatabase = Room.databaseBuilder(context, StationListDatabase.class,DB_NAME)
                .allowMainThreadQueries().fallbackToDestructiveMigration().build();
         // Stores what Room reports right after build, which reflects this moment only and is not
         // updated later.
         openDb= stationListDatabase.isOpen();
    }

    public void closeDB(){
        stationListDatabase.isOpen();

    }


    /**
     * Ends a transaction only when Room says one is active; calling endTransaction with none open
     * would make SQLite throw, so the guard lets callers invoke this freely.
     */
    public void endTransaction(){
        if (stationListDatabase.inTransaction()){
       stationListDatabase.endTransaction();}
    }



    /* *********************  List of Actions performed on the database ****************************************** */

    /*                ============================ Insert ============================                 */


    /*                                  Insert on stations data                               */

    public  void insertTask(String stationName, String station_id, String station_lastComunication, String maxDate, String deviceName,
                            Double stationLongitude, Double stationLatitude, Double stationDistance, String disease_models, Boolean has_weather,
                            Boolean has_forecast, Boolean has_diseases, Boolean has_soilmoisture, Boolean has_iscout, Boolean has_cropview, Boolean has_favourite) {
        // Unboxes stationDistance with doubleValue, so a null distance throws NullPointerException
        // here on the caller's thread before any background work starts; longitude and latitude
        // stay boxed and may be null.
        insertTask(stationName, station_id, station_lastComunication, maxDate, deviceName, stationLongitude,
                stationLatitude, stationDistance.doubleValue(), disease_models, has_weather, has_forecast, has_diseases, has_soilmoisture, has_iscout, has_cropview, has_favourite, false, (Object)null);
    }

    /**
     * Copies every argument onto a new StationList entity; the trailing false and null are passed
     * by the public overload.
     */
    private  void insertTask(String stationName, String station_id, String station_lastComunication, String maxDate, String deviceName,
                             Double stationLongitude, Double stationLatitude, double stationDistance, String disease_models, Boolean has_weather,
                             Boolean has_forecast, Boolean has_diseases, Boolean has_soilmoisture, Boolean has_iscout, Boolean has_cropview, Boolean has_favourite, boolean unusedFlag, Object unusedArg) {
        // A fresh entity each call; its primary key and any column not set here keep whatever
        // defaults StationList defines.
        final StationList stationList = new StationList();
        stationList.setStationName(stationName);
        stationList.setStationId(station_id);
        stationList.setStationLastCommunication(station_lastComunication);
        stationList.setMaxDate(maxDate);
        stationList.setDeviceName(deviceName);
        stationList.setStationDistance(stationDistance);
        stationList.setStationLatitude(stationLatitude);
        stationList.setStationLongitude(stationLongitude);
        stationList.setDisease_models(disease_models);
        stationList.setHasWeather(has_weather);
        stationList.setHasForecast(has_forecast);
        stationList.setHasDiseases(has_diseases);
        stationList.setHasSoilMoisture(has_soilmoisture);
        stationList.setHasIscout(has_iscout);
        stationList.setHasCropView(has_cropview);
        stationList.setHasFavourite(has_favourite);
        // Hands the filled entity to the background insert, so this method returns before the row
        // is written.
        insertTask(stationList);
    }
    /**
     * The entity is final because the anonymous task reads it later on another thread.
     */
    private  void insertTask(final StationList stationList) {

        // AsyncTask.execute runs tasks one at a time in the order they were submitted, so an
        // insert queued before an update from this repository is written first.
        new AsyncTask<Void, Void, Void>(){

                        @Override
                        protected Void doInBackground(Void... voids) {
                            // How a duplicate station is treated depends on the conflict strategy
                            // declared on the DAO's insertTask.
                            stationListDatabase.daoAccess().insertTask(stationList);
                            return null;

                        }
                    }.execute();
                }




/**
 * Writes a whole list in one background task, one DAO insert per element; an empty list queues a
 * task that does nothing.
 */
public void insertStationListArrayTask(final ArrayList<StationList> stationListArray){
    new AsyncTask<Void, Void, Void>(){
        @Override
        protected Void doInBackground(Void... voids) {
            // The inserts are separate DAO calls with no transaction around them here, so if one
            // throws, the rows already inserted in this loop stay written and the rest are
            // skipped.
            for (StationList stationList : stationListArray) {
                stationListDatabase.daoAccess().insertTask(stationList);
            }
            return null;
        }
    }.execute();
}

    /*                                  Insert on user data                             */

    public void insertUserData(String userName,String passWord, Boolean isSignedIn , String lastSelectedStation,
                                String favList , String summarySensorList,
                                String sensorSequence, String groupSequence,
                                String dataResolution, String notificationData){
         // Forwards to the private overload with false and null as the last two arguments.
         insertUserData(userName, passWord, isSignedIn, lastSelectedStation, favList, summarySensorList,
                 sensorSequence, groupSequence,dataResolution, notificationData, false, (Object)null);
     }

     /**
      * Builds a UserData entity from the arguments; each value is stored as given, so the list and
      * sequence fields are whatever strings the caller encoded.
      */
     private  void insertUserData(String userName,String passWord, Boolean isSignedIn , String lastSelectedStation, String favList,
                                  String summarySensorList, String sensorSequence,
                                  String groupSequence, String dataResolution, String notificationData, boolean unusedFlag, Object unusedArg
     ) {
        final  UserData userdata = new UserData();
        userdata.setUserName(userName);
        userdata.setPassWord(passWord);
        userdata.setSigned(isSignedIn);
        userdata.setLastselecetdStation(lastSelectedStation);
        userdata.setSummarySensorList(summarySensorList);
        userdata.setFavoriteList(favList);
        userdata.setSensorSequence(sensorSequence);
        userdata.setGroupCodeToDisplaySequence(groupSequence);
        userdata.setDataResolution(dataResolution);
        userdata.setNotificationData(notificationData);
         // The actual write happens later on a background thread; a read started right after this
         // call can still see the old user data.
         insertUserData(userdata);
     }

     /**
      * Final parameter so the background task can read the entity after this method returns.
      */
     private  void insertUserData(final UserData userdata){
         new AsyncTask<Void,Void,Void>(){

             @Override
             protected Void doInBackground(Void... voids) {
                 stationListDatabase.daoAccess().insertUserData(userdata);
                 return null;
             }
         }.execute();
     }


/*                             Insert station distance data                                                */

    public void insertDistance(double stationDistance, String station_id){
        // Forwards to the private overload with false and null as the last two arguments.
        insertDistance(stationDistance, station_id,false, (Object)null);
    }

    private void insertDistance(double stationDistance, String station_id, boolean unusedFlag, Object unusedArg) {
        StationList stationList=new StationList();
        stationList.setStationDistance(stationDistance);
        insertDistance(stationList,stationDistance, station_id);
    }

    /**
     * The database change is the DAO's insertStationDistance call keyed by the station id, run on
     * a background thread.
     */
    private void insertDistance(final StationList stationList, final double stationDistance, final String stationID) {

        new AsyncTask<Void,Void,Void>(){

            @Override
            protected Void doInBackground(Void... voids) {
                // Sets the distance by station id; the DAO query decides what happens when no row
                // has that id.
                stationListDatabase.daoAccess().insertStationDistance(stationDistance, stationID);

                return null;
            }
        }.execute();
    }

/*                             Updates the favourite station                                                */
    public void updateFavourite(final String  stationsListItem){

        // Runs updateTask from this background thread, and updateTask queues yet another
        // AsyncTask, so the favourite change is applied by a second task that runs after this one
        // finishes.
        new AsyncTask<Void,Void,Void>(){

            @Override
            protected Void doInBackground(Void... voids) {
                updateTask(stationsListItem);
                return null;
            }
        }.execute();
    }
    /**
     * Queues the DAO's updateFavourite for the given station id and returns at once; the favourite
     * flag changes when the task runs.
     */
    public void updateTask(final String stationID) {




        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                stationListDatabase.daoAccess().updateFavourite(stationID);
                return null;
            }
        }.execute();
    }


/*                             Insert last selected stationID                                */
    public  void updateLastSelectedStation(String UserId, String stationsID){

        // Same operation as updateUserStation under a second name; both end in the DAO's
        // updateLastselectedStation.
        updateUserStation(UserId, stationsID);
    }
    /**
     * userID is read by the anonymous task without being declared final, which Java allows because
     * it is never reassigned.
     */
    public void updateUserStation(String userID, final String stationsID){
        new AsyncTask<Void,Void,Void>(){

            @Override
            protected Void doInBackground(Void... voids) {
                stationListDatabase.daoAccess().updateLastselectedStation(userID, stationsID);
                return null;
            }
        }.execute();
    }


    /*                             Insert userSelected sensor sequence                                */
    public void updateUserSensorSequence(String userName, final String initilizedCode, final String initilizedGroup){
        // Stores the sensor-code and group sequences for the user in one DAO call; both strings
        // are stored as encoded by the caller.
        new AsyncTask<Void, Void, Void>(){
              @Override
              protected Void doInBackground(Void... voids) {
                  stationListDatabase.daoAccess().updateUserSensorSequence(userName,initilizedCode,initilizedGroup);
                  return null;
             }
        }.execute();
    }


    /*                             Insert user password                                */
    public void updateUserPassWord(String UserId, String passWord){
        // Same operation as updatePassWord; the value goes to the DAO's updatePassWOrd unchanged.
        updatePassWord(UserId, passWord);
    }
    public void updatePassWord(String userID, final String passWord){
        new AsyncTask<Void, Void, Void>(){
            @Override
            protected Void doInBackground(Void... voids) {
                stationListDatabase.daoAccess().updatePassWOrd(userID, passWord);
                return null;
            }
        }.execute();
    }

    /*                             Insert user favourite list                                */
    public void updateUserFavoriteList(String UserId, String FavList){
        updateFavoriteList(UserId, FavList);
    }
    /**
     * Replaces the user's stored favourites string with favList in a background task.
     */
    public void updateFavoriteList(String userID, final String favList){
        new AsyncTask<Void, Void, Void>(){
            @Override
            protected Void doInBackground(Void... voids) {
                stationListDatabase.daoAccess().updateFavoriteList(userID, favList);
                return null;
            }
        }.execute();
    }


    /*                             Insert user summary list                                */
    public void updateSummarySensorList( String userName, final String sensorList ){
        // Replaces the user's summary sensor list string in a background task.
        new AsyncTask<Void, Void, Void>(){

            @Override
            protected Void doInBackground(Void... voids) {
                stationListDatabase.daoAccess().updateSummarySensorList(userName, sensorList);
                return null;
            }
        }.execute();
    }


    /*                             Insert user data resolution list                                */
    public void updateDataresolutionList( String userName, final String dataresolutionList ){
        // Replaces the user's data-resolution string in a background task.
        new AsyncTask<Void, Void, Void>(){

            @Override
            protected Void doInBackground(Void... voids) {
                stationListDatabase.daoAccess().updateDataResolutionList(userName, dataresolutionList);
                return null;
            }
        }.execute();
    }


    /*                             Insert user notification list                                */
    public void updateUserNotificationList( String userName, final String notificationList ){
        // Replaces the user's notification string in a background task.
        new AsyncTask<Void, Void, Void>(){

            @Override
            protected Void doInBackground(Void... voids) {
                stationListDatabase.daoAccess().updateUserNotificationList(userName, notificationList);
                return null;
            }
        }.execute();
    }



    /*============All cases to retrieve Stations From Database Based on Favourite and All ID Station Selection   ======*/


    public LiveData<List<StationList>> getStationList() {
        // Room runs LiveData queries on its own executor, so this returns at once and observers
        // get the rows, and every later change to the table, asynchronously.
        return  stationListDatabase.daoAccess().fetchStationList();
    }

    public LiveData<List<StationList>> getStationListID(){ return stationListDatabase.daoAccess().fetchStationListID();
    }

    public LiveData<List<StationList>> getStationListLastCommunication(){ return stationListDatabase.daoAccess().fetchStationListLastCommunication();
    }

    /**
     * Favourite-only variant of the station list; the next two methods return the same set through
     * the DAO's ID and last-communication queries.
     */
    public LiveData<List<StationList>> getStationListFavourites(){
        return stationListDatabase.daoAccess().fetchOnlyFavourites();
    }

    public LiveData<List<StationList>> getStationListFavouritesID(){
        return stationListDatabase.daoAccess().fetchOnlyFavouritesID();
    }

    public LiveData<List<StationList>> getStationListFavouritesLastCommunication(){
        return stationListDatabase.daoAccess().fetchOnlyFavouritesLastCommunication();
    }

    /**
     * The DAO query is chosen once, when this is called; if MainActivity.id changes afterwards,
     * the returned LiveData keeps following the old section until the method is called again.
     */
    public LiveData<List<StationList>> getStationListActiveFavorites(){

        // For example, with MainActivity.id equal to R.id.nav_diseases the first two tests fail
        // and the third returns fetchOnlyActiveFavoriteDiseaseStations.
        if (MainActivity.id==R.id.nav_weather){
            return stationListDatabase.daoAccess().fetchOnlyActiveFavoriteWeatherStations();
        }
        else if (MainActivity.id==R.id.nav_forecast){
            return stationListDatabase.daoAccess().fetchOnlyActiveFavoriteForecastStations();
        }
        else if (MainActivity.id==R.id.nav_diseases){
            return stationListDatabase.daoAccess().fetchOnlyActiveFavoriteDiseaseStations();
        }
        else if (MainActivity.id==R.id.nav_soil){
            return stationListDatabase.daoAccess().fetchOnlyActiveFavoriteSoilStations();
        }
        else if (MainActivity.id==R.id.nav_iScout){
            return stationListDatabase.daoAccess().fetchOnlyActiveFavoriteIscoutStations();
        }
        else if (MainActivity.id==R.id.nav_crop){
            // The crop branch alone passes two true values into the DAO query as bind arguments.
            return stationListDatabase.daoAccess().fetchOnlyActiveFavoriteCropStations(true, true);
        }
        else {
            // Any id that matches no section, including one left from another menu, falls back to
            // the weather query.
            return stationListDatabase.daoAccess().fetchOnlyActiveFavoriteWeatherStations();
        }
    }

    /**
     * Same section dispatch as getStationListActiveFavorites, using the DAO's ID variants, with
     * weather as the fallback.
     */
    public LiveData<List<StationList>> getStationListActiveFavoritesID(){
        if (MainActivity.id==R.id.nav_weather){
            return stationListDatabase.daoAccess().fetchOnlyActiveFavoriteWeatherStationsID();
        }
        else if (MainActivity.id==R.id.nav_forecast){
            return stationListDatabase.daoAccess().fetchOnlyActiveFavoriteForecastStationsID();
        }
        else if (MainActivity.id==R.id.nav_diseases){
            return stationListDatabase.daoAccess().fetchOnlyActiveFavoriteDiseaseStationsID();
        }
        else if (MainActivity.id==R.id.nav_soil){
            return stationListDatabase.daoAccess().fetchOnlyActiveFavoriteSoilStationsID();
        }
        else if (MainActivity.id==R.id.nav_iScout){
            return stationListDatabase.daoAccess().fetchOnlyActiveFavoriteIscoutStationsID();
        }
        else if (MainActivity.id==R.id.nav_crop){
            return stationListDatabase.daoAccess().fetchOnlyActiveFavoriteCropStationsID(true, true);
        }
        else {
            return stationListDatabase.daoAccess().fetchOnlyActiveFavoriteWeatherStationsID();
        }

    }
    /**
     * Same section dispatch again with the DAO's last-communication variants; the crop branch
     * again passes true, true.
     */
    public LiveData<List<StationList>> getStationListActiveFavoritesLastCommunication(){
        if (MainActivity.id==R.id.nav_weather){
            return stationListDatabase.daoAccess().fetchOnlyActiveFavoriteWeatherStationsLastCommunication();
        }
        else if (MainActivity.id==R.id.nav_forecast){
            return stationListDatabase.daoAccess().fetchOnlyActiveFavoriteForecastStationsLastCommunication();
        }
        else if (MainActivity.id==R.id.nav_diseases){
            return stationListDatabase.daoAccess().fetchOnlyActiveFavoriteDiseaseStationsLastCommunication();
        }
        else if (MainActivity.id==R.id.nav_soil){
            return stationListDatabase.daoAccess().fetchOnlyActiveFavoriteSoilStationsLastCommunication();
        }
        else if (MainActivity.id==R.id.nav_iScout){
            return stationListDatabase.daoAccess().fetchOnlyActiveFavoriteIscoutStationsLastCommunication();
        }
        else if (MainActivity.id==R.id.nav_crop){
            return stationListDatabase.daoAccess().fetchOnlyActiveFavoriteCropStationsLastCommunication(true, true);
        }
        else {
            return stationListDatabase.daoAccess().fetchOnlyActiveFavoriteWeatherStationsLastCommunication();
        }

    }

    /*                             Query on user credentials                                */
    public LiveData<List<UserData>> getUserDetails(String userID) {
        // Observed rows come from the DAO's fetchUserDetails for this user id, refreshed whenever
        // the user table changes.
        return stationListDatabase.daoAccess().fetchUserDetails(userID);
    }

    /**
     * Takes no argument, so which rows count as login details is decided entirely by the DAO
     * query.
     */
    public LiveData<List<UserData>> getUserLoginCredentials() {
        return stationListDatabase.daoAccess().fetchLoginDetails();
    };

    /**
     * Looks up by user name through fetchLoginDetail; an unknown name gives an empty or null
     * result as the DAO defines.
     */
    public LiveData<List<UserData>> getUserLoginDetails(String userName){
        return stationListDatabase.daoAccess().fetchLoginDetail(userName);
    }







    /*                                         Deletes a station entry from Table StationList                                */
        public void deleteTask(final StationList stationList) {
            // Room deletes by the entity's primary key, so the passed object must carry the id of
            // a stored row for anything to be removed.
            new AsyncTask<Void, Void, Void>(){
                @Override
                protected Void doInBackground(Void... voids) {
                    stationListDatabase.daoAccess().deleteTask(stationList);
                    return null;
                }
            }.execute();
        }

    /*                             Update the dates of one station                                */
    public void updateStationDates(String stationId, String lastCommunication, String maxDate) {
        // Updates both the last-communication and max-date columns of one station in a single DAO
        // call.
        new AsyncTask<Void, Void, Void>(){
            @Override
            protected Void doInBackground(Void... voids) {
                stationListDatabase.daoAccess().updateStationLastCommunication(stationId, lastCommunication, maxDate);
                return null;
            }
        }.execute();
    }

    /*                             Delete a station from the table                                */
    public void removeStationID(String StationID){
        // Same operation as removeStation; both end in the DAO's removeStation for that station
        // id.
        removeStation(StationID);
    }

    public void removeStation(final String StationID) {
        new AsyncTask<Void, Void, Void>(){
            @Override
            protected Void doInBackground(Void... voids) {
                stationListDatabase.daoAccess().removeStation(StationID);
                return null;
            }
        }.execute();
    }

    /*                             get data for one station from station list table                                */
    public StationList getStationData(String stationID){
        // Same operation as getStation under a second name.
        return getStation(stationID);
    }
    /**
     * Runs synchronously on the caller's thread, which allowMainThreadQueries permits; a missing
     * id gives whatever the DAO returns for no row.
     */
    public StationList getStation(String stationId){
        return stationListDatabase.daoAccess().GetStationData(stationId);
    }
    /**
     * Synchronous snapshot of the rows, not LiveData, so it does not update when the table changes
     * later.
     */
    public List<StationList> getAllStations(){
        return stationListDatabase.daoAccess().findAllTheStations();
    }



/*                             Removes a station from the favourites                               */

    public void removeFavourite(String StatonId) {
        // Clears the favourite mark for the given station id in a background task.
        new AsyncTask<Void, Void, Void>(){
            @Override
            protected Void doInBackground(Void... voids) {
                stationListDatabase.daoAccess().removeFavourite(StatonId);
                return null;
            }
        }.execute();
    }


/*                                 Delete all rows in the StationList table                  */
   public void deleteAllData(){
       // Empties the station table through the DAO's deleteAll; user and summary-card data are
       // handled by other methods.
       new AsyncTask<Void, Void, Void>(){
           @Override
           protected Void doInBackground(Void... voids) {
               stationListDatabase.daoAccess().deleteAll();
               return null;
           }
       }.execute();
   }


/*                             Delete all rows in the UserData table                                            */
   public void deleteAllUserData(){
       // Empties the user table in a background task; pending writes queued earlier run first
       // because the tasks run in order.
       new AsyncTask<Void, Void, Void>(){
           @Override
           protected Void doInBackground(Void... voids) {
               stationListDatabase.daoAccess().deleteAllUserData();
               return null;
           }
       }.execute();
   }

/*                             Updates the user's stored state when the app is destroyed                        */
   public void appOnDestroy(String username){
        // Called with a user name, this writes the literal string "true" together with that name
        // through the DAO's appDestroyed.
        new AsyncTask<Void, Void, Void>(){
            @Override
            protected Void doInBackground(Void... voids) {
                stationListDatabase.daoAccess().appDestroyed("true", username);

                return null;
            }
        }.execute();
   }


/*                               ======================== METHODS FOR GETTING ALL THE ACTIVE STATION lIST   ===================          */
    // selects the active stations for the currently selected navigation section
    public LiveData<List<StationList>> getActiveStationList() {
        // For example, with MainActivity.id equal to R.id.nav_iScout the fifth branch returns
        // fetchOnlyActiveIscoutStations.
        if (MainActivity.id==R.id.nav_weather){
            return stationListDatabase.daoAccess().fetchOnlyActiveWeatherStations();
        }
        else if (MainActivity.id==R.id.nav_forecast){
            return stationListDatabase.daoAccess().fetchOnlyActiveForecastStations();
        }
        else if (MainActivity.id==R.id.nav_diseases){
            return stationListDatabase.daoAccess().fetchOnlyActiveDiseaseStations();
        }
        else if (MainActivity.id==R.id.nav_soil){
            return stationListDatabase.daoAccess().fetchOnlyActiveSoilStations();
        }
        else if (MainActivity.id==R.id.nav_iScout){
            return stationListDatabase.daoAccess().fetchOnlyActiveIscoutStations();
        }
        else if (MainActivity.id==R.id.nav_crop){
            return stationListDatabase.daoAccess().fetchOnlyActiveCropStations();
        }
        else {
            // Unknown or unset section ids fall back to the weather stations.
            return stationListDatabase.daoAccess().fetchOnlyActiveWeatherStations();
        }
    }


    /* ========================= METHODS TO RETURN STATION DISTANCE =======================================================*/

    public LiveData<List<StationList>> getStationDistance(){
        // Picks the DAO's distance query for the current section, with weather as the fallback;
        // the choice is fixed for the returned LiveData.
        if (MainActivity.id==R.id.nav_weather){
            return stationListDatabase.daoAccess().fetchOnlyDistanceWeatherStations();
        }
        else if (MainActivity.id==R.id.nav_forecast){
            return stationListDatabase.daoAccess().fetchOnlyDistanceForecastStations();
        }
        else if (MainActivity.id==R.id.nav_diseases){
            return stationListDatabase.daoAccess().fetchOnlyDistanceDiseaseStations();
        }
        else if (MainActivity.id==R.id.nav_soil){
            return stationListDatabase.daoAccess().fetchOnlyDistanceSoilStations();
        }
        else if (MainActivity.id==R.id.nav_iScout){
            return stationListDatabase.daoAccess().fetchOnlyDistanceIscoutStations();
        }
        else if (MainActivity.id==R.id.nav_crop){
            return stationListDatabase.daoAccess().fetchOnlyDistanceCropStations();
        }
        else {
            return stationListDatabase.daoAccess().fetchOnlyDistanceWeatherStations();
        }

    }

    /**
     * Not filtered by section, so it serves every station row the DAO's coordinates query returns.
     */
    public LiveData<List<StationList>> getStationsCoordinates(){
           return stationListDatabase.daoAccess().fetchAllStationsCoordinates();
    }


    /*  ======================================   -- returns the last communication of all stations ====  */
    public LiveData<List<StationList>> getStationAllLisLastCommunication() {
        // All-stations variant; the next method narrows the same data to the active stations of
        // the current section.
        return stationListDatabase.daoAccess().fetchOnlyAllStationsLastCommunication();
    }

    /**
     * Section dispatch with the DAO's active last-communication queries, falling back to weather.
     */
    public LiveData<List<StationList>> getStationActiveLisLastCommunication(){

        if (MainActivity.id==R.id.nav_weather){
            return stationListDatabase.daoAccess().fetchOnlyActiveWeatherStationsLastCommunication();
        }
        else if (MainActivity.id==R.id.nav_forecast){
            return stationListDatabase.daoAccess().fetchOnlyActiveForecastStationsLastCommunication();
        }
        else if (MainActivity.id==R.id.nav_diseases){
            return stationListDatabase.daoAccess().fetchOnlyActiveDiseaseStationsLastCommunication();
        }
        else if (MainActivity.id==R.id.nav_soil){
            return stationListDatabase.daoAccess().fetchOnlyActiveSoilStationsLastCommunication();
        }
        else if (MainActivity.id==R.id.nav_iScout){
            return stationListDatabase.daoAccess().fetchOnlyActiveIscoutStationsLastCommunication();
        }
        else if (MainActivity.id==R.id.nav_crop){
            return stationListDatabase.daoAccess().fetchOnlyActiveCropStationsLastCommunication();
        }
        else {
            return stationListDatabase.daoAccess().fetchOnlyActiveWeatherStationsLastCommunication();
        }
    }

    /**
     * Station ids across all sections, unlike getStationLisStationId, which depends on
     * MainActivity.id.
     */
    public LiveData<List<StationList>> getAllStationLisStationId(){
        return stationListDatabase.daoAccess().fetchOnlyAllStation_Id();
    }



    /*   =================================================== returns the ids of the active stations for the selected section ================= */
     public LiveData<List<StationList>> getStationLisStationId() {
        // For example, with MainActivity.id equal to R.id.nav_crop the sixth branch returns
        // fetchOnlyActiveCropStation_Id; any id not matched falls back to weather.
        if (MainActivity.id==R.id.nav_weather){
            return stationListDatabase.daoAccess().fetchOnlyActiveWeatherStation_Id();
        }
        else if (MainActivity.id==R.id.nav_forecast){
            return stationListDatabase.daoAccess().fetchOnlyActiveForecastStation_Id();
        }
        else if (MainActivity.id==R.id.nav_diseases){
            return stationListDatabase.daoAccess().fetchOnlyActiveDiseaseStation_Id();
        }
        else if (MainActivity.id==R.id.nav_soil){
            return stationListDatabase.daoAccess().fetchOnlyActiveSoilStation_Id();
        }
        else if (MainActivity.id==R.id.nav_iScout){
            return stationListDatabase.daoAccess().fetchOnlyActiveIscoutStation_Id();
        }
        else if (MainActivity.id==R.id.nav_crop){
            return stationListDatabase.daoAccess().fetchOnlyActiveCropStation_Id();
        }
        else {
            return stationListDatabase.daoAccess().fetchOnlyActiveWeatherStation_Id();
        }
    }


   public void insertCodeSequenceDisplaySequence(String userName, String stringSensorCodeSequence,
                                                 String stringGroupCodeToDisplaySequence){
       // Forwards to the private overload with null and false as the last two arguments.
       insertCodeSequenceDisplaySequence( userName,  stringSensorCodeSequence, stringGroupCodeToDisplaySequence,  null, false);
   }

   private  void insertCodeSequenceDisplaySequence(String userName, String stringSensorCodeSequence,
                                                   String stringGroupCodeToDisplaySequence, Object unusedArg, boolean unusedFlag) {
       // Writes the user's sensor and group display sequences through the DAO's insertGroupCode in
       // a background task.
       new AsyncTask<Void,Void,Void>(){
           @Override
           protected Void doInBackground(Void... voids) {
               stationListDatabase.daoAccess().insertGroupCode(userName, stringSensorCodeSequence, stringGroupCodeToDisplaySequence );
               return null;
           }
       }.execute();

   }

   /**
    * Sets the signed-in flag for the named user; the boxed Boolean is passed to the DAO as is, so
    * null reaches the query unchanged.
    */
   public  void updateSignedInTask(Boolean isSignedIn, String UserName){
       new AsyncTask<Void,Void,Void>(){
           @Override
           protected Void doInBackground(Void... voids){
               stationListDatabase.daoAccess().updateSignedIn(isSignedIn,UserName);
               return null;

           }
       }.execute();
   }

   /**
    * LiveData over every stored user row, updated whenever the user table changes.
    */
   public LiveData<List<UserData>> getAllUsers(){
        return stationListDatabase.daoAccess().fetchAllUsers();
   }

   //Get soil moisture station list
    public LiveData<List<StationList>> getSoilMoistureStationList(){
        // Observable list of the stations the DAO's soil-moisture query selects.
        return stationListDatabase.daoAccess().fetchAllStationsSoilMoisture();
    }

    /**
     * Synchronous list from the DAO's map query, run on the caller's thread.
     */
    public List<StationList> getSoilMoistureStationListForMaps(){
        return stationListDatabase.daoAccess().fetchAllStationsSoilMoistureForMaps();
    }


    //************************ Summary - lists related operations ********************//
    public SummaryListModel insertSingleSummaryCard(SummaryListModel summaryListModel) {
        // Unlike the station writes, the summary-card methods run on the caller's thread and
        // return only after the DAO call completes.
        stationListDatabase.daoAccess().insertSingleSummaryCard(summaryListModel);
        // The return value is always null; only the database write matters.
        return null;
    }
    public SummaryListModel updateSingleSummaryCard(String _id, String sensorId) {
        stationListDatabase.daoAccess().updateSingleSummaryCard(_id, sensorId);
        return null;
    }
    /**
     * One DAO call with the whole list; the DAO's insert annotation decides how duplicates are
     * handled. The method always returns null.
     */
    public SummaryListModel insertAllSumarryCard(List<SummaryListModel> listUserModel) {
        stationListDatabase.daoAccess().insertAllSumarryCard(listUserModel);
        return null;
    }
    /**
     * Synchronous read of every summary card row, for all users.
     */
    public List<SummaryListModel> getAllSummaryCardList() {
        return stationListDatabase.daoAccess().getAllSummaryCardData();
    }
    public List<SummaryListModel> getAllSummaryCardDataByUserIdAndStationName(String _id, String stationId) {
        return stationListDatabase.daoAccess().getAllSummaryCardDataByUserIdAndStationName(_id,stationId);
    }
    public List<SummaryListModel> getAllSummaryCardDataByUserId(String _id) {
        return stationListDatabase.daoAccess().getAllSummaryCardDataByUserId(_id);
    }
    /**
     * Adds the fixed string "default" as a fourth argument so the DAO query can match default
     * cards as well as cards for the given station.
     */
    public List<SummaryListModel> getAllSummaryCardDataByUserIdDefaultOrStationName(String _id,String stationId,Boolean status) {
        return stationListDatabase.daoAccess().getAllSummaryCardDataByUserIdDefaultOrStationName(_id,stationId,status,"default");
    }
    /**
     * Forwards the user id, station id and status to the DAO.
     */
    public List<SummaryListModel> getAllSummaryCardDataByUserIdAndStationNameStatusScope(String _id,String stationId,Boolean status,String scope) {
        return stationListDatabase.daoAccess().getAllSummaryCardDataByUserIdAndStationNameStatusScope(_id,stationId,status);
    }
    public List<SummaryListModel> getAllSummaryCardDataByUserIdAndStationNameStatusDefault(String _id,String stationId,Boolean status) {
        // Passes the fixed value "NAN" between the station id and the status to the DAO query.
        return stationListDatabase.daoAccess().getAllSummaryCardDataByUserIdAndStationNameStatusDefault(_id,stationId,"NAN",status);
    }
    public List<SummaryListModel> getAllSummaryCardDataByUserIdAndStationNameStatus(String _id, String stationId, Boolean status) {
        return stationListDatabase.daoAccess().getAllSummaryCardDataByUserIdAndStationNameStatus(_id,stationId,status);
    }
    public List<SummaryListModel> deleteAllSummaryCardForUserAndStation(String _id, String stationId) {
        // Calls the DAO with the user id and the fixed value "NAN" as the second argument; always
        // returns null.
        stationListDatabase.daoAccess().deleteAllSummaryCardForUserAndStation(_id, "NAN");
        return null;
    }
    public List<SummaryListModel> getSingleSummaryCard(String _id, String stationId, String name, Boolean status) {
        return stationListDatabase.daoAccess().getSingleSummaryCard(_id, stationId, status);
    }
    public List<SummaryListModel> getSingleSummaryCardByDefault(String _id, String stationId, String name, Boolean status) {
        // Adds the fixed scope string "default" after the status.
        return stationListDatabase.daoAccess().getSingleSummaryCardByDefault(_id, stationId, status,"default");
    }
    public List<SummaryListModel> getSingleSummaryCardByStationScope(String _id, String stationId, String name, Boolean status) {
        // Forwards name and status together with the fixed string "default" to the station-scope
        // query.
        return stationListDatabase.daoAccess().getSingleSummaryCardByStationScope(_id, stationId, name, status,"default");
    }
    public List<SummaryListModel> getSingleSummaryCardByName(String _id, String name) {
        return stationListDatabase.daoAccess().getSingleSummaryCardByName(_id, name);
    }
    /**
     * Synchronous delete matched on user id, station id, name and status.
     */
    public void removeSingleSummaryCard(String _id, String stationId, String name, Boolean status) {
        stationListDatabase.daoAccess().removeSingleSummaryCard(_id, stationId, name, status);
    }
    /**
     * Changes the status of the card matched by user id, station id and name, on the caller's
     * thread.
     */
    public void updateSummaryCardStatus(String _id, String stationId, String name, Boolean status) {
        stationListDatabase.daoAccess().updateSummaryCardStatus(_id, stationId, name, status);
    }

    /**
     * Forwards both ids to the DAO's deleteFromSummaryCard on the caller's thread.
     */
    public void deleteFromSummaryCard(String _id, String userid) {
        stationListDatabase.daoAccess().deleteFromSummaryCard(_id, userid);
    }
    /**
     * Removes summary cards by the single user id given.
     */
    public void deleteSummaryCard(String userid) {
        stationListDatabase.daoAccess().deleteSummaryCard(userid);
    }

    public void deleteFromSummaryCard2(String _id, String userid, String stationName) {
        stationListDatabase.daoAccess().deleteFromSummaryCard2(_id, userid);
    }
    public void deleteFromSummaryCardWithId(String _id, String userid, String id) {
        stationListDatabase.daoAccess().deleteFromSummaryCardWithId(_id, userid);
    }

    /**
     * Forwards _id and name to the DAO's getSummaryCardByNameId and returns its list.
     */
    public List<SummaryListModel> getSummaryCardByNameId(String _id, String name, String id) {
        return stationListDatabase.daoAccess().getSummaryCardByNameId(_id, name);
    }

}
