/*
 * Static helpers for a random seven-digit number and the current clock time as text.
 */
package com.fenvinor.techmainstay.common;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class GetRandomNumberDateMore {

    public static int genrandom() {
        Random rnd = new Random();
        // nextInt(9000000) gives 0 to 8999999, so results run from 1000000 to 9999999, always
        // seven digits.
        return 1000000 + rnd.nextInt(9000000);
    }

    public static String todaysDate() {

        // The pattern yields only a 12-hour time with AM/PM, such as "03:07 PM", the same output
        // as todaysTime.
        SimpleDateFormat df = new SimpleDateFormat("hh:mm a");
        String date = df.format(new Date()).toString();
        System.out.println(date);
        return date;
    }

    public static String todaysTime() {

        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
        String time = sdf.format(new Date()).toString();
        System.out.println(time);
        return time;
    }


}
