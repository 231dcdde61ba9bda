/*
 * Keeps the app's SQLite data per owner and computes every report with SQL over those tables.
 * Callers first store full lists: saveFollowersSnapshot, saveMedias, then saveLikers and
 * saveCommenters per post. The read methods then derive follow-back lists, ghost followers, top
 * likers, best filters and hashtags, and per-time counts from what was stored. Writes that replace
 * a set run in one transaction. Gained and lost followers come only from comparing each follower
 * snapshot with the one before it. One instance is shared per application, and some reads run on a
 * single background executor and answer through listeners on that thread.
 */
package com.ixlelix.lookAtMe.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixlelix.lookAtMe.entity.CommonUserEntity;
import com.ixlelix.lookAtMe.entity.GeneralUserEntity;
import com.ixlelix.lookAtMe.entity.MediaEntity;
import com.ixlelix.lookAtMe.entity.MediaImagesEntity;
import com.ixlelix.lookAtMe.entity.MediaMostLeastEntity;
import com.ixlelix.lookAtMe.entity.MediaWithCountsEntity;
import com.ixlelix.lookAtMe.entity.MutualInfoEntity;
import com.ixlelix.lookAtMe.entity.StorySearchEntity;
import com.ixlelix.lookAtMe.entity.TagsAndFilterEntity;
import com.ixlelix.lookAtMe.entity.TagsAndFilterMostEntity;
import com.ixlelix.lookAtMe.entity.UserEntity;
import com.ixlelix.lookAtMe.entity.UserWhoMostLikedEntity;
import com.ixlelix.lookAtMe.entity.UserWithCommentAndLikeEntity;
import com.ixlelix.lookAtMe.listeners.OnCommonUserListener;
import com.ixlelix.lookAtMe.listeners.OnCountListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.concurrent.Executors;

/**
 * The app's one database. Everything is kept per owner (the logged-in account's pk):
 * the latest snapshot of followers and followings, the followers gained, lost and found
 * blocking with the date each was recorded, the owner's posts with their likers and
 * commenters, reposts and story watchers. Every answer is computed from these tables.
 * Timestamps of posts and comments are epoch seconds; recorded dates are epoch milliseconds.
 */
public class DaoOperations extends SQLiteOpenHelper {

    /**
     * Changing the file name starts a separate, empty database.
     */
    private static final String DB_NAME = "lookAtMe.db";
    /**
     * Raising this runs onUpgrade, which drops every table, so all stored history is lost on any
     * version change.
     */
    private static final int DB_VERSION = 1;

    /**
     * Values of relation.kind; a person who both follows and is followed has one row of each kind.
     */
    private static final String FOLLOWER = "follower";
    private static final String FOLLOWING = "following";

    /** Likes of post m: its reported count, or the likers stored for it if that is more. */
    private static final String LIKES = "MAX(m.like_count, (SELECT COUNT(*) FROM liker l WHERE l.media_id = m.id))";
    /**
     * Comments of post m, counted the same way as LIKES.
     */
    private static final String COMMENTS = "MAX(m.comment_count, (SELECT COUNT(*) FROM comment c WHERE c.media_id = m.id))";
    /**
     * Matches letters and digits of any script plus underscore, so "#café_2" gives "café_2" and
     * "#sun-set" stops at the dash and gives "sun".
     */
    private static final Pattern HASHTAG = Pattern.compile("#([\\p{L}\\p{N}_]+)");

    private static DaoOperations instance;
    /**
     * A single thread, so the listener reads run one after another in the order they were
     * submitted; their callbacks run on this thread, not on the main thread.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * The application context the instance was built for; getInstance compares against it by
     * reference to decide whether to rebuild.
     */
    private final Context context;

    /** One instance per application (a new application, as in each Robolectric test, gets a new one). */
    public static synchronized DaoOperations getInstance(Context context) {
        // Falls back to the given context when it has no application context.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // A different application context replaces the shared instance, and the old helper is not
        // closed here.
        if (instance == null || instance.context != app) {
            instance = new DaoOperations(app);
        }
        return instance;
    }

    private DaoOperations(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column list shared by every table that stores a user; user_id is the only required
        // column.
        String user = "user_id TEXT NOT NULL, username TEXT, full_name TEXT, profile_picture TEXT";
        // At most one row per owner; its presence is what makes later snapshots record gained and
        // lost followers.
        db.execSQL("CREATE TABLE snapshot (owner_id TEXT PRIMARY KEY, taken_at INTEGER)");
        // The key keeps a user once per owner and kind, so duplicates in an incoming list collapse
        // into one row.
        db.execSQL("CREATE TABLE relation (owner_id TEXT NOT NULL, kind TEXT NOT NULL, " + user
                + ", PRIMARY KEY (owner_id, kind, user_id))");
        // One row per owner and user in each table, so a user appears at most once per list, with
        // a single date.
        for (String table : new String[]{"gained", "lost", "blocked"}) {
            db.execSQL("CREATE TABLE " + table + " (owner_id TEXT NOT NULL, " + user
                    + ", created_date INTEGER, PRIMARY KEY (owner_id, user_id))");
        }
        // Post ids are the key across all owners; saving the same id under a second owner moves
        // the post to that owner.
        db.execSQL("CREATE TABLE media (id TEXT PRIMARY KEY, owner_id TEXT NOT NULL, created_time INTEGER, "
                + "filter_type TEXT, image_url TEXT, like_count INTEGER, comment_count INTEGER)");
        db.execSQL("CREATE TABLE media_tag (media_id TEXT NOT NULL, tag TEXT NOT NULL, PRIMARY KEY (media_id, tag))");
        db.execSQL("CREATE TABLE liker (media_id TEXT NOT NULL, " + user + ", PRIMARY KEY (media_id, user_id))");
        // There is no key, so several comments by one user on one post are all kept and each one
        // counts.
        db.execSQL("CREATE TABLE comment (media_id TEXT NOT NULL, " + user + ", created_time INTEGER)");
        db.execSQL("CREATE TABLE repost (id TEXT PRIMARY KEY, user_owner TEXT, post_title TEXT, thumb_url TEXT, "
                + "image_url TEXT, video_url TEXT, user_name TEXT, profile_photo_url TEXT)");
        db.execSQL("CREATE TABLE story_watcher (story_id TEXT NOT NULL, user_pk TEXT NOT NULL, username TEXT, "
                + "full_name TEXT, profile_picture TEXT, PRIMARY KEY (story_id, user_pk))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every table is dropped and rebuilt whatever the old and new versions are; nothing is
        // migrated.
        for (String table : new String[]{"snapshot", "relation", "gained", "lost", "blocked", "media",
                "media_tag", "liker", "comment", "repost", "story_watcher"}) {
            db.execSQL("DROP TABLE IF EXISTS " + table);
        }
        onCreate(db);
    }

    // ---------------------------------------------------------------- followers and followings

    /** True once a follower snapshot has been saved for this owner. */
    public boolean hasPreviousFollower(String ownerId) {
        return exists("SELECT 1 FROM snapshot WHERE owner_id = ?", ownerId);
    }

    /**
     * Replaces the owner's followers and followings with these full lists. From the second
     * snapshot on, followers not in the previous one are recorded as gained and previous
     * followers missing now as lost, dated now.
     */
    public synchronized void saveFollowersSnapshot(String ownerId, List<UserEntity> followers, List<UserEntity> followings) {
        SQLiteDatabase db = getWritableDatabase();
        // Everything below is one transaction, so a failure part way keeps the previous lists,
        // history and snapshot date intact.
        db.beginTransaction();
        try {
            // Read before the snapshot row is written at the end, so the very first save records
            // no gains or losses.
            boolean hadPrevious = hasPreviousFollower(ownerId);
            // The old followers are read before the delete below removes them. The NULL fifth
            // column leaves their dates unset.
            List<GeneralUserEntity> previous = readGeneral("SELECT user_id, username, full_name, profile_picture, NULL "
                    + "FROM relation WHERE owner_id = ? AND kind = ?", ownerId, FOLLOWER);
            // Both kinds are cleared, so followings missing from the new list disappear too.
            db.delete("relation", "owner_id = ?", new String[]{ownerId});
            Set<String> current = new HashSet<>();
            for (UserEntity u : followers) {
                current.add(u.getId());
                // CONFLICT_IGNORE lets a user listed twice be stored once, without failing the
                // transaction.
                db.insertWithOnConflict("relation", null, relationValues(ownerId, FOLLOWER, u), SQLiteDatabase.CONFLICT_IGNORE);
            }
            for (UserEntity u : followings) {
                db.insertWithOnConflict("relation", null, relationValues(ownerId, FOLLOWING, u), SQLiteDatabase.CONFLICT_IGNORE);
            }
            // On the first snapshot every follower would look new, so nothing is recorded. For
            // example, previous {A, B} and current {B, C} record A as lost and C as gained, both
            // with the same date.
            if (hadPrevious) {
                long now = System.currentTimeMillis();
                Set<String> before = new HashSet<>();
                for (GeneralUserEntity old : previous) {
                    before.add(old.getId());
                    if (!current.contains(old.getId())) {
                        // CONFLICT_REPLACE gives a user lost again the newer date. The lost and
                        // gained tables never clear each other, so one user can sit in both.
                        db.insertWithOnConflict("lost", null, userValues(ownerId, old.getId(), old.getUsername(),
                                old.getFull_name(), old.getProfile_picture(), now), SQLiteDatabase.CONFLICT_REPLACE);
                    }
                }
                for (UserEntity u : followers) {
                    if (!before.contains(u.getId())) {
                        db.insertWithOnConflict("gained", null, userValues(ownerId, u.getId(), u.getUsername(),
                                u.getFull_name(), u.getProfile_picture(), now), SQLiteDatabase.CONFLICT_REPLACE);
                    }
                }
            }
            ContentValues snapshot = new ContentValues();
            snapshot.put("owner_id", ownerId);
            // Rewritten on every save, so the row always holds the time of the latest snapshot.
            snapshot.put("taken_at", System.currentTimeMillis());
            db.insertWithOnConflict("snapshot", null, snapshot, SQLiteDatabase.CONFLICT_REPLACE);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Followers and followings in one list, each once, with state "Mutual", "You are following."
     * (a following only) or "You are not following." (a follower only).
     */
    public List<GeneralUserEntity> getFollowAndFollower(String ownerId) {
        // The arguments fill the query's three marks in order: FOLLOWER tests column 4, FOLLOWING
        // tests column 5, and the owner filters the rows.
        return readRows(FOLLOW_AND_FOLLOWER, new String[]{FOLLOWER, FOLLOWING, ownerId}, c -> {
            GeneralUserEntity user = general(c);
            // MAX(kind = ?) is 1 when any of the user's rows has that kind, so a user with both
            // rows becomes "Mutual".
            user.setState(state(c.getInt(4) == 1, c.getInt(5) == 1));
            return user;
        });
    }

    /** The same people as getFollowAndFollower, as story search rows. */
    public List<StorySearchEntity> getFollowAndFollowerForCognitive(String ownerId) {
        List<StorySearchEntity> list = new ArrayList<>();
        for (GeneralUserEntity user : getFollowAndFollower(ownerId)) {
            StorySearchEntity entity = new StorySearchEntity();
            entity.setId(user.getId());
            entity.setUsername(user.getUsername());
            entity.setFull_name(user.getFull_name());
            entity.setProfile_picture(user.getProfile_picture());
            entity.setState(user.getState());
            list.add(entity);
        }
        return list;
    }

    /**
     * GROUP BY user_id merges each user's follower and following rows into one; the name and
     * picture columns come from one of those rows.
     */
    private static final String FOLLOW_AND_FOLLOWER = "SELECT user_id, username, full_name, profile_picture, "
            + "MAX(kind = ?), MAX(kind = ?) FROM relation WHERE owner_id = ? GROUP BY user_id "
            + "ORDER BY username COLLATE NOCASE";

    private static String state(boolean isFollower, boolean isFollowing) {
        if (isFollower && isFollowing)
            return "Mutual";
        // A user can't have neither flag, since a row exists; only following gives "You are
        // following.", and following alone is checked after the mutual case.
        return isFollowing ? "You are following." : "You are not following.";
    }

    /** Followings not among the followers, delivered on a background thread. */
    public void getUsersNotFollowingBack(String ownerId, OnCommonUserListener listener) {
        // ?1 is the owner, ?2 is the kind listed and ?3 the kind excluded, so followings that are
        // not followers are returned.
        executor.execute(() -> listener.getCommonUserList(readCommon(NOT_FOLLOWING_BACK, ownerId, FOLLOWING, FOLLOWER)));
    }

    /** Followers not among the followings, delivered on a background thread. */
    public void getIDoNotFollowBack(String ownerId, OnCommonUserListener listener) {
        executor.execute(() -> listener.getCommonUserList(readCommon(NOT_FOLLOWING_BACK, ownerId, FOLLOWER, FOLLOWING)));
    }

    /** Count of getUsersNotFollowingBack, delivered on a background thread. */
    public void getUsersNotFollowingBackCount(String ownerId, OnCountListener listener) {
        // The count is the size of the full list, read the same way as getUsersNotFollowingBack.
        executor.execute(() -> listener.countListener(readCommon(NOT_FOLLOWING_BACK, ownerId, FOLLOWING, FOLLOWER).size()));
    }

    /** Count of getIDoNotFollowBack, delivered on a background thread. */
    public void getIDoNotFollowBackCount(String ownerId, OnCountListener listener) {
        executor.execute(() -> listener.countListener(readCommon(NOT_FOLLOWING_BACK, ownerId, FOLLOWER, FOLLOWING).size()));
    }

    /** Rows of the first kind whose user is not among the rows of the second kind. */
    private static final String NOT_FOLLOWING_BACK = "SELECT r.user_id, r.username, r.full_name, r.profile_picture, NULL "
            + "FROM relation r WHERE r.owner_id = ?1 AND r.kind = ?2 AND r.user_id NOT IN "
            + "(SELECT o.user_id FROM relation o WHERE o.owner_id = ?1 AND o.kind = ?3) ORDER BY r.username COLLATE NOCASE";

    /**
     * Followers who liked none of the owner's posts and commented on none, delivered on a
     * background thread.
     */
    public void getGhostFollower(String ownerId, OnCommonUserListener listener) {
        // Only stored likers and comments count. A follower who liked a post whose likers were
        // never saved, or whose post was dropped by saveMedias, still appears here.
        executor.execute(() -> listener.getCommonUserList(readCommon("SELECT r.user_id, r.username, r.full_name, "
                + "r.profile_picture, NULL FROM relation r WHERE r.owner_id = ?1 AND r.kind = ?2 "
                + "AND r.user_id NOT IN (SELECT l.user_id FROM liker l JOIN media m ON m.id = l.media_id WHERE m.owner_id = ?1) "
                + "AND r.user_id NOT IN (SELECT c.user_id FROM comment c JOIN media m ON m.id = c.media_id WHERE m.owner_id = ?1) "
                + "ORDER BY r.username COLLATE NOCASE", ownerId, FOLLOWER)));
    }

    // ---------------------------------------------------------------- gained, lost, blocked

    private static final String DATED = "SELECT user_id, username, full_name, profile_picture, created_date FROM %s "
            + "WHERE owner_id = ? ORDER BY created_date DESC, username COLLATE NOCASE";

    public List<GeneralUserEntity> getGainFollowerAsGeneralFromDB(String ownerId) {
        // The dates come from created_date, so each user carries the time that list recorded them.
        return readGeneral(String.format(DATED, "gained"), ownerId);
    }

    public List<GeneralUserEntity> getLostFollowerAsGeneralFromDB(String ownerId) {
        return readGeneral(String.format(DATED, "lost"), ownerId);
    }

    public List<GeneralUserEntity> getBlockedFollowerAsGeneralFromDB(String ownerId) {
        return readGeneral(String.format(DATED, "blocked"), ownerId);
    }

    public List<CommonUserEntity> getGainFollowerAsCommonFromDB(String ownerId) {
        // The same rows as the general read, copied into common entities with their dates.
        return readCommon(String.format(DATED, "gained"), ownerId);
    }

    public List<CommonUserEntity> getLostFollowerAsCommonFromDB(String ownerId) {
        return readCommon(String.format(DATED, "lost"), ownerId);
    }

    public List<CommonUserEntity> getBlockedFollowerAsCommonFromDB(String ownerId) {
        return readCommon(String.format(DATED, "blocked"), ownerId);
    }

    /** Empties the gained list of every owner (the caller passes no owner). */
    public void deleteGainFollowersAll() {
        // Only the gained table is emptied; the snapshot stays, so the next save records new gains
        // again.
        getWritableDatabase().delete("gained", null, null);
    }

    /** Empties the lost list of every owner (the caller passes no owner). */
    public void deleteLostFollowersAll() {
        getWritableDatabase().delete("lost", null, null);
    }

    /** Empties the blocked list of every owner (the caller passes no owner). */
    public void deleteBlockedFollowersAll() {
        getWritableDatabase().delete("blocked", null, null);
    }

    /** Adds these users as blocking the owner, keeping their date (now if none); a user already there keeps the first date. */
    public synchronized void saveBlockedFollowersList(List<CommonUserEntity> users, String ownerId) {
        // A null list does nothing, while an empty list also writes nothing.
        if (users == null)
            return;
        for (CommonUserEntity u : users)
            saveBlocked(ownerId, u.getId(), u.getUsername(), u.getFull_name(), u.getProfile_picture(), u.getCreatedDate());
    }

    /** As saveBlockedFollowersList, for general user rows. */
    public synchronized void saveBlockedFollowers(List<GeneralUserEntity> users, String ownerId) {
        if (users == null)
            return;
        for (GeneralUserEntity u : users)
            saveBlocked(ownerId, u.getId(), u.getUsername(), u.getFull_name(), u.getProfile_picture(), u.getCreatedDate());
    }

    /**
     * Each insert runs on its own, not in one transaction, so a failure part way keeps the users
     * already written.
     */
    private void saveBlocked(String ownerId, String id, String username, String fullName, String picture, Date created) {
        // A user with no date is dated at the moment of the save.
        long date = created != null ? created.getTime() : System.currentTimeMillis();
        // CONFLICT_IGNORE keeps the existing row, so a user saved again keeps the first date and
        // name.
        getWritableDatabase().insertWithOnConflict("blocked", null, userValues(ownerId, id, username, fullName, picture, date),
                SQLiteDatabase.CONFLICT_IGNORE);
    }

    /** Removes these users from the owner's blocked list. */
    public synchronized void deleteBlockedFollowersList(List<GeneralUserEntity> users, String ownerId) {
        // A null list does nothing; users not in the owner's list are simply not matched.
        if (users == null)
            return;
        SQLiteDatabase db = getWritableDatabase();
        for (GeneralUserEntity u : users) {
            db.delete("blocked", "owner_id = ? AND user_id = ?", new String[]{ownerId, u.getId()});
        }
    }

    // ---------------------------------------------------------------- posts, likers, commenters

    /** True if any post of this owner is stored. */
    public boolean hasPreviousMedia(String ownerId) {
        // LIMIT 1 stops at the first stored post.
        return exists("SELECT 1 FROM media WHERE owner_id = ? LIMIT 1", ownerId);
    }

    /**
     * Replaces the owner's posts with this full list (id, taken_at seconds, filter, image, like and
     * comment counts, caption hashtags). Likers and comments of posts no longer present are dropped;
     * those of kept posts stay until saveLikers/saveCommenters replace them.
     */
    public synchronized void saveMedias(String ownerId, List<MediaEntity> medias) {
        SQLiteDatabase db = getWritableDatabase();
        // One transaction covers the upserts and the removal of missing posts, so the table never
        // shows a half-replaced list.
        db.beginTransaction();
        try {
            Set<String> ids = new HashSet<>();
            for (MediaEntity media : medias) {
                ids.add(media.getId());
                ContentValues values = new ContentValues();
                values.put("id", media.getId());
                values.put("owner_id", ownerId);
                // Text that is not a number becomes 0 and is stored as such.
                values.put("created_time", parseLong(media.getCreated_time()));
                // A missing filter is stored as "" so the filter rankings can leave it out with <>
                // ''.
                values.put("filter_type", media.getFilter_type() == null ? "" : media.getFilter_type());
                values.put("image_url", imageUrl(media.getImages()));
                // A post without a likes or comments block is stored with 0, so the stored liker
                // or comment rows decide through LIKES and COMMENTS.
                values.put("like_count", media.getLikes() != null ? media.getLikes().getCount() : 0);
                values.put("comment_count", media.getComments() != null ? media.getComments().getCount() : 0);
                // REPLACE rewrites the row of a post already stored with fresh counts; its liker
                // and comment rows live in other tables and are left alone.
                db.insertWithOnConflict("media", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                // The old tags are cleared before the caption is read again, so a hashtag removed
                // from a caption disappears.
                db.delete("media_tag", "media_id = ?", new String[]{media.getId()});
                // The post's tags are the #hashtags of its caption, kept lowercase without the '#'.
                Matcher hashtag = HASHTAG.matcher(media.getCaption() == null ? "" : media.getCaption());
                while (hashtag.find()) {
                    ContentValues tag = new ContentValues();
                    tag.put("media_id", media.getId());
                    // Lowercased with Locale.ROOT, so "#Sun" and "#sun" are one tag; the key and
                    // CONFLICT_IGNORE keep a tag written twice in one caption once.
                    tag.put("tag", hashtag.group(1).toLowerCase(Locale.ROOT));
                    db.insertWithOnConflict("media_tag", null, tag, SQLiteDatabase.CONFLICT_IGNORE);
                }
            }
            // This reads the ids after the upserts above, so only posts of this owner absent from
            // the new list are removed. For example, stored {1, 2, 3} and new {2, 3, 4} remove
            // post 1 with its tags, likers and comments.
            for (String id : readStrings("SELECT id FROM media WHERE owner_id = ?", ownerId)) {
                if (!ids.contains(id)) {
                    String[] args = {id};
                    db.delete("media", "id = ?", args);
                    db.delete("media_tag", "media_id = ?", args);
                    db.delete("liker", "media_id = ?", args);
                    db.delete("comment", "media_id = ?", args);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Replaces the likers of one post. */
    public synchronized void saveLikers(String mediaId, List<UserEntity> likers) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            // The old likers are cleared first, so this list replaces them completely.
            db.delete("liker", "media_id = ?", new String[]{mediaId});
            for (UserEntity u : likers) {
                // userValues is reused, but the liker table has no owner_id or created_date
                // columns, so those two are removed before the insert.
                ContentValues values = userValues(null, u.getId(), u.getUsername(), u.getFull_name(), u.getProfile_picture(), 0);
                values.remove("owner_id");
                values.remove("created_date");
                values.put("media_id", mediaId);
                // CONFLICT_IGNORE keeps a user listed twice as one liker.
                db.insertWithOnConflict("liker", null, values, SQLiteDatabase.CONFLICT_IGNORE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Replaces the comments of one post: one comment per entry, commenters.get(i) wrote it at
     * createdTimes.get(i) (epoch seconds).
     */
    public synchronized void saveCommenters(String mediaId, List<UserEntity> commenters, List<Long> createdTimes) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            // createdTimes must be at least as long as commenters. A shorter list throws inside
            // the loop, and the transaction then ends without success and keeps the old comments.
            db.delete("comment", "media_id = ?", new String[]{mediaId});
            for (int i = 0; i < commenters.size(); i++) {
                UserEntity u = commenters.get(i);
                ContentValues values = userValues(null, u.getId(), u.getUsername(), u.getFull_name(), u.getProfile_picture(), 0);
                values.remove("owner_id");
                values.remove("created_date");
                values.put("media_id", mediaId);
                values.put("created_time", createdTimes.get(i));
                // A plain insert with no key, so every entry becomes its own comment row.
                db.insert("comment", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** The four post cards: most and least liked, most and least commented post (null parts when no posts). */
    public MediaMostLeastEntity getMediaInfo(String ownerId) {
        // Each card comes from the head of a full ranked list; with no posts, first() gives null
        // for all four.
        MediaMostLeastEntity entity = new MediaMostLeastEntity();
        entity.setMostLike(first(getMostLikedMedias(ownerId)));
        entity.setLeastLike(first(getLeastLikedMedias(ownerId)));
        entity.setMostComment(first(getMostCommentedMedias(ownerId)));
        entity.setLeastComment(first(getLeastCommentedMedias(ownerId)));
        return entity;
    }

    public List<MediaWithCountsEntity> getMostLikedMedias(String ownerId) {
        // Ties in the count are broken by the newest post first.
        return readMedias("likes DESC", ownerId);
    }

    public List<MediaWithCountsEntity> getLeastLikedMedias(String ownerId) {
        return readMedias("likes ASC", ownerId);
    }

    public List<MediaWithCountsEntity> getMostCommentedMedias(String ownerId) {
        return readMedias("comments DESC", ownerId);
    }

    public List<MediaWithCountsEntity> getLeastCommentedMedias(String ownerId) {
        return readMedias("comments ASC", ownerId);
    }

    /** Likes on the owner's posts: key = a post time (epoch seconds, decimal), value = likes of posts taken then. */
    public HashMap<String, Integer> getLikeHours(String ownerId) {
        // Likes are grouped by the exact post second. For example, two posts taken at second 100
        // with 3 and 5 likes give "100" mapped to 8, and times whose total is 0 are left out.
        return readCounts("SELECT created_time, SUM(likes) FROM (SELECT m.created_time AS created_time, " + LIKES
                + " AS likes FROM media m WHERE m.owner_id = ?) GROUP BY created_time HAVING SUM(likes) > 0", ownerId);
    }

    /** Comments on the owner's posts: key = a comment time (epoch seconds, decimal), value = comments written then. */
    public HashMap<String, Integer> getCommentHours(String ownerId) {
        // Grouped by the exact second of each comment; only stored comment rows count, not the
        // reported comment_count.
        return readCounts("SELECT c.created_time, COUNT(*) FROM comment c JOIN media m ON m.id = c.media_id "
                + "WHERE m.owner_id = ? GROUP BY c.created_time", ownerId);
    }

    /**
     * What another user did on the owner's posts: how many posts they liked and when those posts
     * were taken, how many comments they wrote and when (all times epoch seconds as strings).
     */
    public MutualInfoEntity getRelationInnerData(String ownerId, String otherId) {
        MutualInfoEntity entity = new MutualInfoEntity();
        // The liker key holds each user once per post, so this has one time per post the user
        // liked.
        List<String> likeHours = readStrings("SELECT m.created_time FROM liker l JOIN media m ON m.id = l.media_id "
                + "WHERE m.owner_id = ? AND l.user_id = ? ORDER BY m.created_time", ownerId, otherId);
        // Each stored comment gives one time, so a user with two comments on one post appears
        // twice.
        List<String> commentHours = readStrings("SELECT c.created_time FROM comment c JOIN media m ON m.id = c.media_id "
                + "WHERE m.owner_id = ? AND c.user_id = ? ORDER BY c.created_time", ownerId, otherId);
        entity.setLikeCount(likeHours.size());
        entity.setCommentCount(commentHours.size());
        entity.setLikeHours(likeHours);
        entity.setCommentHours(commentHours);
        return entity;
    }

    /** The user (not the owner) with the most likes on the owner's posts; an empty entity if none. */
    public UserWithCommentAndLikeEntity getMostLikedUser(String ownerId) {
        // Only the first ranked user is fetched, then copied; with no likers the entity stays
        // empty.
        return mostUser(rankUsers(ownerId, true, 1));
    }

    /** The user (not the owner) with the most comments on the owner's posts; an empty entity if none. */
    public UserWithCommentAndLikeEntity getMostCommentedUser(String ownerId) {
        return mostUser(rankUsers(ownerId, false, 1));
    }

    /** The first 20 users who liked the owner's posts (the backend pages on from there), most likes first, with their like and comment counts. */
    public List<UserWhoMostLikedEntity> getMostLikedUserDetail(String ownerId) {
        // 20 is the LIMIT passed to rankUsers; users past it are not read here.
        return rankUsers(ownerId, true, 20);
    }

    /** The first 20 users who commented on the owner's posts (the backend pages on from there), most comments first, with their like and comment counts. */
    public List<UserWhoMostLikedEntity> getMostCommentedUserDetail(String ownerId) {
        return rankUsers(ownerId, false, 20);
    }

    /** Filters, caption hashtags and their likes and comments: the top of each of the four rankings. */
    public TagsAndFilterMostEntity getFilterInfo(String ownerId) {
        TagsAndFilterMostEntity entity = new TagsAndFilterMostEntity();
        entity.setMostLikedFilter(first(getMostLikedFilter(ownerId)));
        entity.setMostCommentedFilter(first(getMostCommentedFilter(ownerId)));
        // A post with several tags adds its likes to each of them, so tag totals can exceed the
        // total likes; ties are ordered by tag text.
        entity.setMostLikedTag(first(readTagsAndFilters("SELECT t.tag, SUM(" + LIKES + ") AS total FROM media_tag t "
                + "JOIN media m ON m.id = t.media_id WHERE m.owner_id = ? GROUP BY t.tag ORDER BY total DESC, t.tag", ownerId)));
        entity.setMostCommentedTag(first(readTagsAndFilters("SELECT t.tag, SUM(" + COMMENTS + ") AS total FROM media_tag t "
                + "JOIN media m ON m.id = t.media_id WHERE m.owner_id = ? GROUP BY t.tag ORDER BY total DESC, t.tag", ownerId)));
        return entity;
    }

    /** Each filter with the likes on the owner's posts that used it, most first. */
    public List<TagsAndFilterEntity> getMostLikedFilter(String ownerId) {
        // Posts with no filter are left out; each filter's total is the sum of LIKES over its
        // posts.
        return readTagsAndFilters("SELECT m.filter_type, SUM(" + LIKES + ") AS total FROM media m WHERE m.owner_id = ? "
                + "AND m.filter_type <> '' GROUP BY m.filter_type ORDER BY total DESC, m.filter_type", ownerId);
    }

    /** Each filter with the comments on the owner's posts that used it, most first. */
    public List<TagsAndFilterEntity> getMostCommentedFilter(String ownerId) {
        return readTagsAndFilters("SELECT m.filter_type, SUM(" + COMMENTS + ") AS total FROM media m WHERE m.owner_id = ? "
                + "AND m.filter_type <> '' GROUP BY m.filter_type ORDER BY total DESC, m.filter_type", ownerId);
    }

    // ---------------------------------------------------------------- reposts and story watchers

    /** The owner's reposts, oldest first, as the repost screen appends them. */
    public List<Repost> getReposts(String ownerId) {
        // rowid follows insertion order, and a repost replaced by insertRepostToDb is normally
        // given a new rowid and moves to the end.
        return readRows("SELECT id, user_owner, post_title, thumb_url, image_url, video_url, user_name, "
                + "profile_photo_url FROM repost WHERE user_owner = ? ORDER BY rowid", new String[]{ownerId}, c -> {
            Repost repost = new Repost();
            repost.setId(c.getString(0));
            repost.setUserOwner(c.getString(1));
            repost.setPostTitle(c.getString(2));
            repost.setThumbUrl(c.getString(3));
            repost.setImageUrl(c.getString(4));
            repost.setVideoUrl(c.getString(5));
            repost.setUserName(c.getString(6));
            repost.setProfilePhotoUrl(c.getString(7));
            return repost;
        });
    }

    /** Saves a repost, replacing one with the same id. */
    public void insertRepostToDb(Repost repost) {
        ContentValues values = new ContentValues();
        values.put("id", repost.getId());
        values.put("user_owner", repost.getUserOwner());
        values.put("post_title", repost.getPostTitle());
        values.put("thumb_url", repost.getThumbUrl());
        values.put("image_url", repost.getImageUrl());
        values.put("video_url", repost.getVideoUrl());
        values.put("user_name", repost.getUserName());
        values.put("profile_photo_url", repost.getProfilePhotoUrl());
        // REPLACE removes the row with the same id and inserts a new one, so every column takes
        // the new values.
        getWritableDatabase().insertWithOnConflict("repost", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void deleteRepostFromDb(Repost repost) {
        // Deletes by id alone, whatever the owner.
        getWritableDatabase().delete("repost", "id = ?", new String[]{repost.getId()});
    }

    /** Replaces the viewers of one story. */
    public synchronized void saveStoryWatchers(String storyId, List<StoryWatchers> watchers) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            // The story's old viewers are cleared first, so this list replaces them completely.
            db.delete("story_watcher", "story_id = ?", new String[]{storyId});
            for (StoryWatchers w : watchers) {
                ContentValues values = new ContentValues();
                values.put("story_id", storyId);
                values.put("user_pk", w.getUserPK());
                values.put("username", w.getUsername());
                values.put("full_name", w.getFull_name());
                values.put("profile_picture", w.getProfile_picture());
                // CONFLICT_REPLACE keeps the last entry when a viewer is listed twice.
                db.insertWithOnConflict("story_watcher", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** The stored viewers of one story, by username. */
    public List<StoryWatchers> getStoryWatchers(String storyId) {
        return readRows("SELECT user_pk, username, full_name, profile_picture FROM story_watcher "
                + "WHERE story_id = ? ORDER BY username COLLATE NOCASE", new String[]{storyId}, c -> {
            StoryWatchers w = new StoryWatchers();
            // The story id comes from the argument; it is not read from the row.
            w.setStoryId(storyId);
            w.setUserPK(c.getString(0));
            w.setUsername(c.getString(1));
            w.setFull_name(c.getString(2));
            w.setProfile_picture(c.getString(3));
            return w;
        });
    }

    /** Removes everything stored for this owner (for logout). */
    public synchronized void deleteOwnerData(String ownerId) {
        // The child rows go first because their condition finds media through owner_id; with media
        // deleted first, their rows would no longer match. Story viewers are not stored per owner
        // and stay.
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            String[] args = {ownerId};
            String ownerMedia = "media_id IN (SELECT id FROM media WHERE owner_id = ?)";
            db.delete("media_tag", ownerMedia, args);
            db.delete("liker", ownerMedia, args);
            db.delete("comment", ownerMedia, args);
            for (String table : new String[]{"media", "snapshot", "relation", "gained", "lost", "blocked"}) {
                db.delete(table, "owner_id = ?", args);
            }
            // Reposts are stored under user_owner, not owner_id.
            db.delete("repost", "user_owner = ?", args);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    // ---------------------------------------------------------------- helpers

    private boolean exists(String sql, String... args) {
        Cursor c = getReadableDatabase().rawQuery(sql, args);
        try {
            // True when the query returns at least one row.
            return c.moveToFirst();
        } finally {
            c.close();
        }
    }

    private static ContentValues relationValues(String ownerId, String kind, UserEntity u) {
        // The relation table has no created_date column, so the date added by userValues is
        // removed and the kind is added.
        ContentValues values = userValues(ownerId, u.getId(), u.getUsername(), u.getFull_name(), u.getProfile_picture(), 0);
        values.remove("created_date");
        values.put("kind", kind);
        return values;
    }

    private static ContentValues userValues(String ownerId, String userId, String username, String fullName,
                                            String picture, long date) {
        ContentValues values = new ContentValues();
        // A null ownerId is stored as SQL NULL; the liker and comment writers remove this column.
        values.put("owner_id", ownerId);
        values.put("user_id", userId);
        values.put("username", username);
        values.put("full_name", fullName);
        values.put("profile_picture", picture);
        values.put("created_date", date);
        return values;
    }

    /** Reads one object from the cursor's current row. */
    private interface RowReader<T> {
        T read(Cursor c);
    }

    /** One object per row of the query, in the query's order. */
    private <T> List<T> readRows(String sql, String[] args, RowReader<T> row) {
        List<T> list = new ArrayList<>();
        Cursor c = getReadableDatabase().rawQuery(sql, args);
        try {
            // The cursor starts before the first row, so moveToNext reads every row, and an empty
            // result gives an empty list.
            while (c.moveToNext())
                list.add(row.read(c));
        } finally {
            c.close();
        }
        return list;
    }

    /** A user from the row's first columns (user_id, username, full_name, profile_picture). */
    private static GeneralUserEntity general(Cursor c) {
        GeneralUserEntity user = new GeneralUserEntity();
        user.setId(c.getString(0));
        user.setUsername(c.getString(1));
        user.setFull_name(c.getString(2));
        user.setProfile_picture(c.getString(3));
        return user;
    }

    /** Rows of (user_id, username, full_name, profile_picture, date ms or NULL). */
    private List<GeneralUserEntity> readGeneral(String sql, String... args) {
        return readRows(sql, args, c -> {
            GeneralUserEntity user = general(c);
            // Queries that select NULL as column 4 leave the date unset instead of giving the
            // epoch.
            if (!c.isNull(4))
                user.setCreatedDate(new Date(c.getLong(4)));
            return user;
        });
    }

    private List<CommonUserEntity> readCommon(String sql, String... args) {
        List<CommonUserEntity> list = new ArrayList<>();
        // The rows are read as general users first and then copied field by field, date included.
        for (GeneralUserEntity g : readGeneral(sql, args)) {
            CommonUserEntity user = new CommonUserEntity();
            user.setId(g.getId());
            user.setUsername(g.getUsername());
            user.setFull_name(g.getFull_name());
            user.setProfile_picture(g.getProfile_picture());
            user.setCreatedDate(g.getCreatedDate());
            list.add(user);
        }
        return list;
    }

    private List<String> readStrings(String sql, String... args) {
        // getString on an integer column gives its decimal text, so post and comment times come
        // back as digit strings.
        return readRows(sql, args, c -> c.getString(0));
    }

    private HashMap<String, Integer> readCounts(String sql, String... args) {
        HashMap<String, Integer> map = new HashMap<>();
        Cursor c = getReadableDatabase().rawQuery(sql, args);
        try {
            while (c.moveToNext())
                map.put(String.valueOf(c.getLong(0)), c.getInt(1));
        } finally {
            c.close();
        }
        return map;
    }

    private List<MediaWithCountsEntity> readMedias(String order, String ownerId) {
        // order is pasted into the SQL, and only the four fixed order strings above are passed;
        // ties fall back to the newest post.
        return readRows("SELECT m.image_url, " + LIKES + " AS likes, " + COMMENTS + " AS comments FROM media m "
                + "WHERE m.owner_id = ? ORDER BY " + order + ", m.created_time DESC", new String[]{ownerId}, c -> {
            MediaWithCountsEntity media = new MediaWithCountsEntity();
            media.setMediaUrl(c.getString(0));
            media.setLikeCount(c.getInt(1));
            media.setCommentCount(c.getInt(2));
            return media;
        });
    }

    private List<TagsAndFilterEntity> readTagsAndFilters(String sql, String ownerId) {
        return readRows(sql, new String[]{ownerId}, c -> {
            TagsAndFilterEntity entity = new TagsAndFilterEntity();
            entity.setText(c.getString(0));
            entity.setCount(c.getInt(1));
            return entity;
        });
    }

    /**
     * Users other than the owner who liked (byLikes) or commented on the owner's posts, ranked by
     * that count, each with both counts; limit < 0 for all.
     */
    private List<UserWhoMostLikedEntity> rankUsers(String ownerId, boolean byLikes, int limit) {
        // Both counts are correlated subqueries over all of the owner's posts, so a user who liked
        // 3 posts and wrote 2 comments gets likes 3 and comments 2 in either ranking.
        String likes = "(SELECT COUNT(*) FROM liker l2 JOIN media m2 ON m2.id = l2.media_id WHERE m2.owner_id = ?1 AND l2.user_id = u.user_id)";
        String comments = "(SELECT COUNT(*) FROM comment c2 JOIN media m2 ON m2.id = c2.media_id WHERE m2.owner_id = ?1 AND c2.user_id = u.user_id)";
        // The source table decides who is listed: the likes ranking contains only users with at
        // least one stored like.
        String source = byLikes ? "liker" : "comment";
        // The owner is excluded by comparing user_id with ownerId. GROUP BY gives one row per
        // user, and ties are ordered by name ignoring case.
        String sql = "SELECT u.user_id, u.username, u.full_name, u.profile_picture, " + likes + " AS likes, " + comments
                + " AS comments FROM " + source + " u JOIN media m ON m.id = u.media_id WHERE m.owner_id = ?1 AND u.user_id <> ?1 "
                + "GROUP BY u.user_id ORDER BY " + (byLikes ? "likes" : "comments") + " DESC, u.username COLLATE NOCASE"
                + (limit > 0 ? " LIMIT " + limit : "");
        return readRows(sql, new String[]{ownerId}, c -> {
            UserWhoMostLikedEntity user = new UserWhoMostLikedEntity();
            user.setId(c.getString(0));
            user.setUsername(c.getString(1));
            user.setFull_name(c.getString(2));
            user.setProfile_picture(c.getString(3));
            user.setLikeCount(c.getLong(4));
            user.setCommentCount(c.getLong(5));
            return user;
        });
    }

    private static UserWithCommentAndLikeEntity mostUser(List<UserWhoMostLikedEntity> ranked) {
        UserWithCommentAndLikeEntity entity = new UserWithCommentAndLikeEntity();
        // With no ranked users the entity is returned with nothing set.
        if (!ranked.isEmpty()) {
            UserWhoMostLikedEntity top = ranked.get(0);
            entity.setId(top.getId());
            entity.setUsername(top.getUsername());
            entity.setFull_name(top.getFull_name());
            entity.setProfile_picture(top.getProfile_picture());
            entity.setLikeCount(top.getLikeCount());
            entity.setCommentCount(top.getCommentCount());
        }
        return entity;
    }

    private static <T> T first(List<T> list) {
        // An empty list gives null rather than throwing.
        return list.isEmpty() ? null : list.get(0);
    }

    private static String imageUrl(MediaImagesEntity images) {
        if (images == null)
            return null;
        // The standard resolution URL is preferred, then the low one, and null when neither
        // exists.
        if (images.getStandard_resolution() != null)
            return images.getStandard_resolution().getUrl();
        return images.getLow_resolution() != null ? images.getLow_resolution().getUrl() : null;
    }

    private static long parseLong(String value) {
        try {
            // The value is trimmed before parsing, so " 42 " gives 42, while "abc" gives 0.
            return value == null ? 0 : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
