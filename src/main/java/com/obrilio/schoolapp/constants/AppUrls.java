/*
 * Holds the fixed endpoint strings the screens build requests from.
 */
package com.obrilio.schoolapp.constants;

public class AppUrls {

    /**
     * Every endpoint on the app's own server is built from this base.
     */
    public static final String API_BASE_URL = "http://www.busportal.example" + "/webservices/";
    public static final String SERVER_URL = "http://www.busportal.example/";
    public static final String ImageBaseUrl = "http://www.busportal.example/new/";

    /**
     * Most endpoints end in "?" so that callers append "key=value" pairs joined by "&", as
     * ApplyLeaveFragment does with SUBMIT_LEAVE_APPLICATION.
     */
    public static final String LoginURL = API_BASE_URL + "login.php?";
    public static final String UPDATE_LOCATION = API_BASE_URL + "points.php?";
    public static final String PICK_DROP_STATUS_URL = API_BASE_URL + "pick_notification.php?";
    public static final String GET_STUDENT_MESSAGE_DETAILS = API_BASE_URL + "student.php?";
    public static final String StudentListing = API_BASE_URL + "assign_student.php?";

    /**
     * The query here is already open, with the first mobile parameter, so the caller appends only
     * the number itself.
     */
    public static final String SendSmsToParentForPickUp = API_BASE_URL + "around.php?mobile[0]=";
    public static final String SendSmsToParentForPickUpAfter = API_BASE_URL + "pick&drop.php?mobile=";

    public static final String GET_SHIFT_URL = API_BASE_URL + "shift.php?";
    public static final String GET_ROUTE_DETAILS = API_BASE_URL + "route.php?";
    /**
     * The Google Maps web services are full URLs of their own and do not use API_BASE_URL.
     */
    public static final String GET_DISTANCE_URL = "https://maps.googleapis.com/maps/api/distancematrix/json?";
    public static final String GET_DIRECTIONS_URL = "https://maps.googleapis.com/maps/api/directions/json?";
    public static final String SEND_MESSAGE_URL = API_BASE_URL + "message.php?";
    public static final String GET_BUS_DETAILS = API_BASE_URL + "bus.php?";
    public static final String CHECK_FEEDBACK_URL = API_BASE_URL + "check.php?";
    public static final String MARK_STUDENTS_URL = API_BASE_URL + "first.php?";
    public static final String SUBMIT_LEAVE_APPLICATION = API_BASE_URL + "leave.php?";

}
