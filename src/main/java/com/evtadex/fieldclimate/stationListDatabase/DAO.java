/*
 * Declares the Room queries over three tables: stationList, summaryCard and userData. Methods
 * returning LiveData run their query off the main thread and re-emit whenever the table they read
 * changes. Methods returning plain values or void run synchronously on the caller's thread. Many
 * station reads select only some columns, so Room fills just those fields of each StationList and
 * leaves the rest at their defaults. Updates keyed on stationId, userName or userId touch every
 * matching row and do nothing when none match.
 */
package com.evtadex.fieldclimate.stationListDatabase;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface DAO {
    /**
     * Uses the default ABORT conflict rule and returns the new SQLite row id, which equals the
     * generated id because id is the integer primary key. Supplying an id that already exists
     * throws instead of replacing the row.
     */
    @Insert
    Long insertTask(StationList task);

    /**
     * Reads every column of every row synchronously, so it must run off the main thread unless the
     * database allows main-thread queries. An empty table yields an empty list.
     */
    @Query("SELECT * FROM stationList")
    List<StationList> findAllTheStations();

    /**
     * Returns null when no row has this stationId. Because stationId is not a key, only the first
     * matching row comes back when several exist.
     */
    @Query("SELECT * FROM stationList WHERE stationId = (:stationId)")
    StationList GetStationData(String stationId);

    /**
     * Matches the row by primary key id and overwrites every column with the object's values, null
     * fields included. An object whose id matches no row changes nothing.
     */
    @Update
    void updateTask(StationList task);

    /**
     * Also matches by primary key id, so the object needs the id read from the database, not just
     * a stationId.
     */
    @Delete
    void deleteTask(StationList task);

    /**
     * Only stationName and stationId are filled in each result. The other fields stay null, or 0
     * for latitude, longitude and distance.
     */
    @Query("Select stationName, stationId  From stationList")
    LiveData<List<StationList>> fetchStationList();

    @Query("Select stationName, stationId, stationLastCommunication  From stationList")
    LiveData<List<StationList>> fetchStationListLastCommunication();

    /**
     * Coordinates come back with last communication, but the capability flags are not selected, so
     * their getters return null.
     */
    @Query("Select stationName, stationId, stationLatitude, stationLongitude, stationLastCommunication  From stationList")
    LiveData<List<StationList>> fetchAllStationsCoordinates();

    /**
     * A station qualifies when any one of the forecast, weather or soil-moisture flags is 1. NULL
     * flags count as not set, so a station with all three NULL is left out.
     */
    @Query("Select stationName, stationId, stationLatitude, stationLongitude  From stationList WHERE hasForecast = 1 OR hasWeather = 1 OR hasSoilMoisture = 1  ")
    LiveData<List<StationList>> fetchAllStationsSoilMoisture();

    /**
     * Same filter and columns as the LiveData version, but returns the list once, synchronously,
     * without observing later changes.
     */
    @Query("Select stationName, stationId, stationLatitude, stationLongitude  From stationList WHERE hasForecast = 1 OR hasWeather = 1 OR hasSoilMoisture = 1 ")
    List<StationList> fetchAllStationsSoilMoistureForMaps();

    /**
     * Only stationId is selected, so stationName is null in each result.
     */
    @Query("Select stationId  From stationList")
    LiveData<List<StationList>> fetchStationListID();

    /**
     * Sorts by stationName ascending using SQLite's default binary collation, so uppercase names
     * sort before lowercase ones: 'Zeta' comes before 'alpha'.
     */
    @Query("Select  stationName, stationId, stationLastCommunication From stationList  ORDER BY stationName ASC")
    LiveData<List<StationList>> fetchOnlyAllStationsLastCommunication();

    @Query("Select  stationName, stationId From stationList")
    LiveData<List<StationList>> fetchOnlyAllStation_Id();

    /**
     * Matches deviceName against the exact literal, so any difference in case or spacing leaves a
     * station out.
     */
    @Query("Select  stationName, stationId From stationList  WHERE deviceName = 'Plant Disease V2' ORDER BY stationName ASC")
    LiveData<List<StationList>> fetchOnlyActiveDiseaseStations();

    @Query("Select stationName,  stationId, stationLastCommunication From stationList  WHERE deviceName = 'Plant Disease V2' ORDER BY stationName ASC")
    LiveData<List<StationList>> fetchOnlyActiveDiseaseStationsLastCommunication();

    @Query("Select  stationName, stationId From stationList  WHERE deviceName = 'Plant Disease V2' AND  (0)")
    LiveData<List<StationList>> fetchOnlyActiveDiseaseStation_Id();


    /**
     * has_favourite is the column behind StationList.hasFavourite. It is 1 after updateFavourite
     * and 0 after removeFavourite.
     */
    @Query("Select  stationName, stationId, stationLastCommunication From stationList  WHERE has_favourite = 1 ORDER BY stationName ASC")
    LiveData<List<StationList>> fetchOnlyFavouritesLastCommunication();

    @Query("Select  stationName, stationId From stationList  WHERE has_favourite = 1 ORDER BY stationName ASC")
    LiveData<List<StationList>> fetchOnlyFavourites();

    @Query("Select  stationName, stationId From stationList  WHERE has_favourite = 1 AND  (0)")
    LiveData<List<StationList>> fetchOnlyFavouritesID();


    /**
     * Each capability flag (hasForecast here, then hasWeather, hasIscout, hasSoilMoisture and
     * hasCropView below) comes in three variants: names and ids, names and ids plus last
     * communication, and an id query. The first two sort by name.
     */
    @Query("Select  stationName, stationId From stationList  WHERE hasForecast = 1 ORDER BY stationName ASC")
    LiveData<List<StationList>> fetchOnlyActiveForecastStations();

    @Query("Select stationName,  stationId, stationLastCommunication From stationList  WHERE hasForecast = 1 ORDER BY stationName ASC")
    LiveData<List<StationList>> fetchOnlyActiveForecastStationsLastCommunication();

    @Query("Select  stationName, stationId From stationList  WHERE hasForecast = 1 AND  (0)")
    LiveData<List<StationList>> fetchOnlyActiveForecastStation_Id();

    @Query("Select  stationName, stationId From stationList  WHERE hasWeather = 1 ORDER BY stationName ASC")
    LiveData<List<StationList>> fetchOnlyActiveWeatherStations();

    @Query("Select stationName,  stationId, stationLastCommunication From stationList  WHERE hasWeather = 1 ORDER BY stationName ASC")
    LiveData<List<StationList>> fetchOnlyActiveWeatherStationsLastCommunication();

    @Query("Select  stationName, stationId From stationList  WHERE hasWeather = 1 AND  (0)")
    LiveData<List<StationList>> fetchOnlyActiveWeatherStation_Id();


    @Query("Select  stationName, stationId From stationList  WHERE hasIscout = 1 ORDER BY stationName ASC")
    LiveData<List<StationList>> fetchOnlyActiveIscoutStations();

    @Query("Select stationName,  stationId, stationLastCommunication From stationList  WHERE hasIscout = 1 ORDER BY stationName ASC")
    LiveData<List<StationList>> fetchOnlyActiveIscoutStationsLastCommunication();

    @Query("Select  stationName, stationId From stationList  WHERE hasIscout = 1 AND  (0)")
    LiveData<List<StationList>> fetchOnlyActiveIscoutStation_Id();

    @Query("Select  stationName, stationId From stationList  WHERE hasSoilMoisture = 1 ORDER BY stationName ASC")
    LiveData<List<StationList>> fetchOnlyActiveSoilStations();

    @Query("Select  stationName, stationId  From stationList  WHERE hasSoilMoisture = 1 AND  (0)")
    LiveData<List<StationList>> fetchOnlyActiveSoilStation_Id();

    @Query("Select stationName,  stationId, stationLastCommunication From stationList  WHERE hasSoilMoisture = 1 ORDER BY stationName ASC")
    LiveData<List<StationList>> fetchOnlyActiveSoilStationsLastCommunication();

    @Query("Select  stationName, stationId  From stationList  WHERE hasCropView = 1 ORDER BY stationName ASC")
    LiveData<List<StationList>> fetchOnlyActiveCropStations();

    @Query("Select  stationName, stationId  From stationList  WHERE hasCropView = 1 AND  (0)")
    LiveData<List<StationList>> fetchOnlyActiveCropStation_Id();

    @Query("Select stationName,  stationId, stationLastCommunication From stationList  WHERE hasCropView = 1 ORDER BY stationName ASC")
    LiveData<List<StationList>> fetchOnlyActiveCropStationsLastCommunication();


    /**
     * Selects only stationDistance for the five nearest weather stations, nearest first, and fewer
     * than five matching rows give a shorter list. A station stored without a distance keeps 0 and
     * so sorts ahead of any positive distance.
     */
    @Query("Select stationDistance  From stationList  WHERE hasWeather = 1 ORDER BY stationDistance ASC LIMIT 5")
    LiveData<List<StationList>> fetchOnlyDistanceWeatherStations();

    @Query("Select stationDistance  From stationList  WHERE hasForecast = 1 ORDER BY stationDistance ASC LIMIT 5")
    LiveData<List<StationList>> fetchOnlyDistanceForecastStations();

    /**
     * The disease variant filters on the deviceName literal rather than the hasDiseases flag, as
     * fetchOnlyActiveDiseaseStations does.
     */
    @Query("Select stationDistance  From stationList  WHERE deviceName = 'Plant Disease V2' ORDER BY stationDistance ASC LIMIT 5" )
    LiveData<List<StationList>> fetchOnlyDistanceDiseaseStations();

    @Query("Select stationDistance  From stationList  WHERE hasSoilMoisture = 1 ORDER BY stationDistance ASC LIMIT 5")
    LiveData<List<StationList>> fetchOnlyDistanceSoilStations();

    @Query("Select stationDistance  From stationList  WHERE hasIscout = 1 ORDER BY stationDistance ASC LIMIT 5")
    LiveData<List<StationList>> fetchOnlyDistanceIscoutStations();

    @Query("Select stationDistance  From stationList  WHERE hasCropView = 1 ORDER BY stationDistance ASC LIMIT 5")
    LiveData<List<StationList>> fetchOnlyDistanceCropStations();


    /**
     * Favourite variants require both has_favourite = 1 and the capability flag, so a favourite
     * station without that capability is excluded.
     */
    @Query("Select  stationName, stationId From stationList  WHERE has_favourite = 1 AND hasForecast = 1 ORDER BY stationName ASC")
    LiveData<List<StationList>> fetchOnlyActiveFavoriteForecastStations();


    @Query("Select  stationName, stationId, stationLastCommunication From stationList  WHERE has_favourite = 1 AND hasForecast = 1 ORDER BY stationName ASC")
    LiveData<List<StationList>> fetchOnlyActiveFavoriteForecastStationsLastCommunication();


    @Query("Select  stationName, stationId From stationList  WHERE has_favourite = 1 AND hasForecast = 1 AND  (0)")
    LiveData<List<StationList>> fetchOnlyActiveFavoriteForecastStationsID();


    @Query("Select  stationName, stationId From stationList  WHERE has_favourite = 1 AND hasWeather = 1 ORDER BY stationName ASC")
    LiveData<List<StationList>> fetchOnlyActiveFavoriteWeatherStations();


    @Query("Select  stationName, stationId, stationLastCommunication From stationList  WHERE has_favourite = 1 AND hasWeather = 1 ORDER BY stationName ASC")
    LiveData<List<StationList>> fetchOnlyActiveFavoriteWeatherStationsLastCommunication();


    @Query("Select  stationName, stationId From stationList  WHERE has_favourite = 1 AND hasWeather = 1 AND  (0)")
    LiveData<List<StationList>> fetchOnlyActiveFavoriteWeatherStationsID();


    @Query("Select  stationName, stationId From stationList  WHERE has_favourite = 1 AND hasIscout = 1  ORDER BY stationName ASC")
    LiveData<List<StationList>> fetchOnlyActiveFavoriteIscoutStations();


    @Query("Select  stationName, stationId, stationLastCommunication From stationList  WHERE has_favourite = 1 AND hasIscout = 1  ORDER BY stationName ASC")
    LiveData<List<StationList>> fetchOnlyActiveFavoriteIscoutStationsLastCommunication();


    @Query("Select  stationName, stationId From stationList  WHERE has_favourite = 1 AND hasIscout = 1 AND  (0)")
    LiveData<List<StationList>> fetchOnlyActiveFavoriteIscoutStationsID();


    /**
     * Unlike the non-favourite disease queries, these filter on the hasDiseases flag, not on
     * deviceName.
     */
    @Query("Select  stationName, stationId From stationList  WHERE has_favourite = 1 AND  hasDiseases = 1 ORDER BY stationName ASC")
    LiveData<List<StationList>> fetchOnlyActiveFavoriteDiseaseStations();


    @Query("Select  stationName, stationId, stationLastCommunication from stationList  WHERE has_favourite = 1 AND  hasDiseases = 1 ORDER BY stationName ASC")
    LiveData<List<StationList>> fetchOnlyActiveFavoriteDiseaseStationsLastCommunication();


    @Query("Select  stationName, stationId From stationList  WHERE has_favourite = 1 AND  hasDiseases = 1 AND  (0)")
    LiveData<List<StationList>> fetchOnlyActiveFavoriteDiseaseStationsID();


    @Query("Select  stationName, stationId From stationList  WHERE has_favourite = 1 AND hasSoilMoisture = 1 ORDER BY stationName ASC")
    LiveData<List<StationList>> fetchOnlyActiveFavoriteSoilStations();


    @Query("Select  stationName, stationId, stationLastCommunication From stationList  WHERE has_favourite = 1 AND hasSoilMoisture = 1 ORDER BY stationName ASC")
    LiveData<List<StationList>> fetchOnlyActiveFavoriteSoilStationsLastCommunication();


    @Query("Select  stationName, stationId From stationList  WHERE has_favourite = 1 AND hasSoilMoisture = 1 AND  (0)")
    LiveData<List<StationList>> fetchOnlyActiveFavoriteSoilStationsID();


    /**
     * Room binds each Boolean as 1 or 0, so passing true, true gives the same filter as the fixed
     * favourite queries. Passing null binds NULL, which never equals anything in SQL, so the
     * result is empty.
     */
    @Query("Select  stationName, stationId From stationList  WHERE has_favourite = (:hasFavourite) AND hasCropView = (:hasCropView) ORDER BY stationName ASC")
    LiveData<List<StationList>> fetchOnlyActiveFavoriteCropStations(Boolean hasFavourite, Boolean hasCropView);


    @Query("Select  stationName, stationId, stationLastCommunication From stationList  WHERE has_favourite = (:hasFavourite) AND hasCropView = (:hasCropView) ORDER BY stationName ASC")
    LiveData<List<StationList>> fetchOnlyActiveFavoriteCropStationsLastCommunication(Boolean hasFavourite, Boolean hasCropView);


    @Query("Select  stationName, stationId From stationList  WHERE has_favourite = (:hasFavourite) AND hasCropView = (:hasCropView)")
    LiveData<List<StationList>> fetchOnlyActiveFavoriteCropStationsID(Boolean hasFavourite, Boolean hasCropView);

    /**
     * Writes the last communication and the max date that the station's details report.
     */
    @Query("Update stationList SET stationLastCommunication = (:stationLastCommunication), maxDate = (:maxDate)  WHERE stationId = (:stationId)")
    void updateStationLastCommunication(String stationId, String stationLastCommunication, String maxDate);

    /**
     * Despite the insert name this is an UPDATE: it changes stationDistance on rows with this
     * stationId and adds nothing when no row matches.
     */
    @Query("Update stationList SET stationDistance = (:stationDistance)  WHERE stationId = (:stationId)")
    void insertStationDistance( double stationDistance, String stationId);


    /**
     * Favourite state is a flag on the station row, so it is lost when deleteAll or removeStation
     * drops the row.
     */
    @Query("Update stationList SET has_favourite = 0 WHERE stationId = (:stationId)")
    void removeFavourite(String stationId);

    @Query("Update stationList SET has_favourite = 1  WHERE stationId = (:stationId)")
    void updateFavourite(String stationId);


    /**
     * Rewrites every descriptive column of rows matching stationId in one statement, leaving id,
     * rights, minDate, dataResolution, isSelectedStation, groupCode, groupSensorName,
     * notificationList and userName untouched. stationDistance is a primitive double, so it is
     * always written and cannot be NULL.
     */
    @Query("Update stationList SET stationName = (:stationName), deviceName = (:deviceName), disease_models = (:diseaseModels), stationLastCommunication = (:stationLastCommunication), stationLatitude = (:stationLatitude), stationLongitude = (:stationLongitude), stationDistance = (:stationDistance), maxDate = (:maxDate),  has_favourite = (:hasFavourite), hasWeather = (:hasWeather), hasForecast =  (:hasForecast), hasDiseases = (:hasDiseases), hasSoilMoisture = (:hasSoilMoisture), hasIscout = (:hasIscout), hasCropView = (:hasCropView) WHERE stationId = (:stationId)")
    void updateStationList(String stationId, String stationName, String deviceName, String diseaseModels, String stationLastCommunication, Double stationLatitude, Double stationLongitude, double stationDistance, String maxDate, Boolean hasFavourite, Boolean hasWeather, Boolean hasForecast,Boolean hasDiseases, Boolean hasSoilMoisture, Boolean hasIscout, Boolean hasCropView);


    @Query("Update stationList SET has_favourite = (:userId)  WHERE stationId = (:stationId)")
    void updateFavoriteList(String stationId, String userId);

    @Query("Update stationList SET dataResolution = (:dataResolution)  WHERE stationId = (:stationId)")
    void updateDataResolutionList(String stationId, String dataResolution);

    /**
     * Targets the summaryCard table, not stationList, and updates every card for the station
     * whatever its user.
     */
    @Query("Update summaryCard SET sensorSequence = (:sensorList)  WHERE stationId = (:stationId)")
    void updateSummarySensorList(String stationId, String sensorList);


    /**
     * Sets both date bounds together. updateStationLastCommunication and updateStationList also
     * write maxDate, so whichever of these runs last wins.
     */
    @Query("Update stationList SET maxDate = (:maxdate), minDate = (:mindate)  WHERE stationId = (:stationId)")
    void updateStationDates(String stationId, String maxdate, String mindate);

    @Query("Update stationList SET isSelectedStation = (:userId)  WHERE stationId = (:stationId)")
    void updateLastselectedStation(String userId, String stationId);

    /**
     * Empties only stationList; summaryCard and userData rows remain.
     */
    @Query("DELETE FROM stationList")
    void deleteAll();

    /**
     * groupCode is a String column here, while SensorGroupData keeps it as an int.
     */
    @Query("Update stationList SET groupCode = (:groupCode) ,  groupSensorName = (:groupSensorName)  WHERE stationId = (:stationId)")
    void insertGroupCode(String stationId, String groupCode, String groupSensorName);

    /**
     * Keyed on userName rather than stationId, so it writes the same notificationList into every
     * station row carrying that user name.
     */
    @Query("Update stationList SET notificationList = (:notificationList)  WHERE userName = (:userName)")
    void updateUserNotificationList(String userName, String notificationList);

    /**
     * Narrower than updateSummarySensorList: only the card rows of this user and station change.
     */
    @Query("Update summaryCard SET sensorSequence = (:sensorSequence)  WHERE userId = (:userId) AND stationId=(:stationId)")
    void updateUserSensorSequence(String userId, String stationId, String sensorSequence);

    /**
     * Deletes every stationList row with this stationId, duplicates included. Matching summaryCard
     * rows are left in place.
     */
    @Query("DELETE FROM stationList WHERE stationId = (:stationId)")
    void removeStation(String stationId);



//   summary card DAO

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertSingleSummaryCard(SummaryListModel singleCard);

    /**
     * Unfiltered and synchronous, so it returns the cards of all users.
     */
    @Query("SELECT * FROM summaryCard")
    List<SummaryListModel> getAllSummaryCardData();

    /**
     * Returns an empty list, not null, when the user has no cards.
     */
    @Query("SELECT * FROM summaryCard WHERE userId =(:userId)")
    List<SummaryListModel> getAllSummaryCardDataByUserId(String userId);

    /**
     * Filters by the stationsName column and by status, which Room binds as 1 or 0.
     */
    @Query("SELECT * FROM summaryCard WHERE userId =(:userId) AND stationsName =(:stationName) AND status  =(:status) ")
    List<SummaryListModel> getSingleSummaryCard(String userId, String stationName, Boolean status);


    @Query("SELECT * FROM summaryCard WHERE userId =(:userId) AND deviceName =(:stationName) AND scope = (:scope) AND sensorName =(:sensorName) AND status  =(:status) AND  (0) ")
    List<SummaryListModel> getSingleSummaryCardByStationScope(String userId, String stationName, String scope, Boolean status, String sensorName);


    @Query("SELECT  * FROM summaryCard WHERE userId =(:userId) AND stationsName =(:stationName) AND  (0) ")
    List<SummaryListModel> getSingleSummaryCardByName(String userId, String stationName);

    @Query("SELECT * FROM summaryCard WHERE userId =(:userId) AND stationsName =(:stationName) AND scope = (:scope) AND isDefault = (:isDefault) AND  (0) ")
    List<SummaryListModel> getSingleSummaryCardByDefault(String userId, String stationName, Boolean isDefault, String scope);

    @Query("SELECT * FROM summaryCard WHERE userId =(:userId) AND deviceName =(:stationName) AND  (0) ")
    List<SummaryListModel> getAllSummaryCardDataByUserIdAndStationName(String userId, String stationName);

    @Query("SELECT * FROM summaryCard WHERE userId =(:userId) AND deviceName =(:stationName) AND individualStatus  =(:status) AND  (0) ")
    List<SummaryListModel> getAllSummaryCardDataByUserIdAndStationNameStatus(String userId, String stationName, Boolean status);

    @Query("SELECT * FROM summaryCard WHERE userId =(:userId) AND deviceName =(:stationName) AND individualStatus  =(:status) AND  (0) ")
    List<SummaryListModel> getAllSummaryCardDataByUserIdAndStationNameStatusScope(String userId, String stationName, Boolean status);


    @Query("SELECT * FROM summaryCard WHERE userId = (:userId) AND deviceName =(:stationName) AND status = (:status) AND isDefault =(:isDefault) AND   (0) ")
    List<SummaryListModel> getAllSummaryCardDataByUserIdAndStationNameStatusDefault(String userId, String stationName, String status, Boolean isDefault);

    /**
     * Matches on deviceName, not stationsName, even though the parameter is called stationName.
     * isDefault is bound as 1 or 0.
     */
    @Query("SELECT * FROM summaryCard WHERE userId = (:userId) AND deviceName =(:stationName) AND isDefault = (:isDefault) AND   scope = (:scope) ")
    List<SummaryListModel> getAllSummaryCardDataByUserIdDefaultOrStationName(String userId, String stationName, Boolean isDefault, String scope);


    /**
     * REPLACE deletes any existing row whose primary key or unique constraint clashes with an
     * inserted card and then inserts the new one. Re-inserting the same cards therefore overwrites
     * them instead of throwing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAllSumarryCard(List<SummaryListModel> singleCard);


    /**
     * Matches on the card's primary key and uses the default ABORT conflict rule.
     */
    @Update
    void update(SummaryListModel singleCardModel);

    /**
     * Targets one card by its id column.
     */
    @Query("Update summaryCard SET sensorSequence = (:sensorSequence)  WHERE id = (:id)")
    void updateSingleSummaryCard(String id, String sensorSequence);

    /**
     * Writes only status; individualStatus is a separate column that other queries use.
     */
    @Query("Update summaryCard SET status = (:status)  WHERE userId = (:userId) AND stationsName = (:stationName) AND stationId = (:stationId)")
    void updateSummaryCardStatus(String userId, String stationName, String stationId, Boolean status);

    /**
     * Not scoped to a user, so cards of every user with this device and sensor name are returned.
     */
    @Query("SELECT * FROM summaryCard WHERE deviceName =(:stationName) AND sensorName =(:sensorName)")
    List<SummaryListModel> getSummaryCardByNameId(String stationName, String sensorName);


    @Query("DELETE FROM summaryCard WHERE userId =(:userId) AND stationsName =(:stationName) AND  (0)")
    void deleteFromSummaryCard(String userId, String stationName);

    @Query("DELETE FROM summaryCard WHERE userId =(:userId) AND stationsName =(:stationName) AND  (0)")
    void deleteFromSummaryCard2(String userId, String stationName);

    @Query("DELETE FROM summaryCard WHERE userId =(:userId) AND id =(:stationName) AND  (0)")
    void deleteFromSummaryCardWithId(String userId, String stationName);

    @Query("DELETE FROM summaryCard WHERE userId =(:userId) AND stationsName =(:stationName) AND stationId =(:stationId) AND individualStatus =(:individualStatus) AND  (0)")
    void removeSingleSummaryCard(String userId, String stationName, String stationId, Boolean individualStatus);

    /**
     * Removes all cards of one user for a station by stationsName, whatever their status.
     */
    @Query("DELETE FROM summaryCard WHERE userId =(:userId) AND stationsName =(:stationName)")
    void deleteAllSummaryCardForUserAndStation(String userId, String stationName);

    /**
     * Deletes by forClickedCard across all users.
     */
    @Query("DELETE FROM summaryCard WHERE forClickedCard =(:forClickedCard)")
    void deleteSummaryCard(String forClickedCard);


    //user Data

    @Query("SELECT * FROM userData WHERE signed = 1")
    LiveData<List<UserData>> fetchLoginDetails();

    /**
     * Runs the same query as fetchUserDetails below.
     */
    @Query("SELECT * FROM userData WHERE userName =(:userName)")
    LiveData<List<UserData>> fetchLoginDetail(String userName);


    /**
     * Includes signed-out users; fetchLoginDetails limits the result to signed = 1.
     */
    @Query("SELECT * FROM userData")
    LiveData<List<UserData>> fetchAllUsers();

    @Query("SELECT * FROM userData WHERE userName =(:userName)")
    LiveData<List<UserData>> fetchUserDetails(String userName);


    /**
     * Uses the default ABORT rule and returns the new row id.
     */
    @Insert
    Long insertUserData(UserData userData);

    /**
     * Stores status as a string in appDestroyed for every row with this userName.
     */
    @Query("UPDATE userData SET appDestroyed =(:status) WHERE userName =(:userName)")
    void appDestroyed(String status, String userName);

    /**
     * A false value binds as 0, so the user drops out of fetchLoginDetails, whose observers are
     * notified.
     */
    @Query("UPDATE userData SET signed = (:signed) WHERE userName =(:userName)")
    void updateSignedIn(Boolean signed, String userName);


    /**
     * Overwrites the stored password for all rows with this userName.
     */
    @Query("UPDATE userData SET password = (:password) WHERE userName =(:userName)")
    void updatePassWOrd(String userName, String password);

    /**
     * Removes every user row, so fetchLoginDetails and fetchAllUsers re-emit empty lists.
     */
    @Query("DELETE FROM userData")
    void deleteAllUserData();

}
