package alvalor.allvideo.status.data;

/**
 * String values sent in server requests; FavouriteFragment posts NAME1, NAME2 and MOB as its
 * Person fields.
 */
public class Contants {
    public static String NAME = "generateToken";
    public static String NAME1 = "Getrecords";
    public static String NAME2 = "TWl0ZXNo";
    public static String NAME3 = "MoreApps";
    public static String LIKE = "UpdateLikes";
    public static String VIEWS = "UpdateViews";
    public static String MOB = "5550100123";
    public static String EMAIL = "cGl5dXNobGFkdmFAZ21haWwuY29t";
    public static String PASS = "TGFkdm9AU2ltbXk=";
}
