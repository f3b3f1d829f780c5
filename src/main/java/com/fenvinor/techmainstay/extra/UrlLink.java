/*
 * Holds backend endpoint base addresses as string constants that share one host and path prefix
 * and differ only in the last segment. None ends with a slash, so callers append "/" plus a script
 * name before posting, as the feedback fragment does with "/FeedbackTitles.php". Because the
 * fields are static final Strings built from literals, they are compile-time constants.
 */
package com.fenvinor.techmainstay.extra;

public class UrlLink {
    public static final String login = "https://www.app-backend.example/FenviNor/appV1.2.2/Login";
    public static final String createFeedback = "https://www.app-backend.example/FenviNor/appV1.2.2/CreateFeedback";
    public static final String getQueAns = "https://www.app-backend.example/FenviNor/appV1.2.2/GetQueAns";
    /**
     * The feedback fragment uses this base for both its title-list request and its create_link
     * request.
     */
    public static final String homeScreen = "https://www.app-backend.example/FenviNor/appV1.2.2/HomeScreen";
    public static final String syncData = "https://www.app-backend.example/FenviNor/appV1.2.2/SyncData";
    public static final String offers = "https://www.app-backend.example/FenviNor/appV1.2.2/Offers";
    public static final String demo = "https://www.app-backend.example/FenviNor/appV1.2.2/Demo";
    public static final String subscription = "https://www.app-backend.example/FenviNor/appV1.2.2/Subscription";
    public static final String emailResponse = "https://www.app-backend.example/FenviNor/appV1.2.2/EmailResponse";
    public static final String customer = "https://www.app-backend.example/FenviNor/appV1.2.2/Customer";
    public static final String graph = "https://www.app-backend.example/FenviNor/appV1.2.2/Graph";
    public static final String tracking = "https://www.app-backend.example/FenviNor/appV1.2.2/tracking";
    public static final String timeline = "https://www.app-backend.example/FenviNor/appV1.2.2/Timeline";
}
