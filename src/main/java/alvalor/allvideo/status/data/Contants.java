package alvalor.allvideo.status.data;

/**
 * String values sent in server requests; FavouriteFragment posts RECORDS, USER_NAME and MOB as its
 * Person fields.
 */
public class Contants {
    public static String TOKEN = "generateToken";
    public static String RECORDS = "Getrecords";
    public static String USER_NAME = "TWl0ZXNo";
    public static String MORE_APPS = "MoreApps";
    public static String LIKE = "UpdateLikes";
    public static String VIEWS = "UpdateViews";
    public static String MOB = "5550100123";
    public static String EMAIL = "cGl5dXNobGFkdmFAZ21haWwuY29t";
    public static String PASS = "TGFkdm9AU2ltbXk=";
}
