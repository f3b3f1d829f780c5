package com.fenvinor.techmainstay.extra;

public class UrlLink {
    public static final String url = "https://www.app-backend.example/FenviNor/appV1.2.2/Login";
    public static final String url1 = "https://www.app-backend.example/FenviNor/appV1.2.2/CreateFeedback";
    public static final String url2 = "https://www.app-backend.example/FenviNor/appV1.2.2/GetQueAns";
    public static final String url3 = "https://www.app-backend.example/FenviNor/appV1.2.2/HomeScreen";
    public static final String url4 = "https://www.app-backend.example/FenviNor/appV1.2.2/SyncData";
    public static final String url5 = "https://www.app-backend.example/FenviNor/appV1.2.2/Offers";
    public static final String url6 = "https://www.app-backend.example/FenviNor/appV1.2.2/Demo";
    public static final String url7 = "https://www.app-backend.example/FenviNor/appV1.2.2/Subscription";
    public static final String url8 = "https://www.app-backend.example/FenviNor/appV1.2.2/EmailResponse";
    public static final String url9 = "https://www.app-backend.example/FenviNor/appV1.2.2/Customer";
    public static final String url11 = "https://www.app-backend.example/FenviNor/appV1.2.2/Graph";
    public static final String url12 = "https://www.app-backend.example/FenviNor/appV1.2.2/tracking";
    public static final String urll0 = "https://www.app-backend.example/FenviNor/appV1.2.2/Timeline";
}
