/*
 * Gson model of the event list the server returns. Each event has a venue, a logo, start and end
 * date strings, coordinates, an event type and forms. Each form holds a version and its fields,
 * and a field can hold options. The nesting of the classes follows the JSON: each class sits
 * inside the one whose object contains it.
 */
package com.renvaria.coveaccess.events.common;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EventData {
    @SerializedName("events")
    @Expose
    public List<EventData.Event> events = null;
    public class Event {

        @SerializedName("eventId")
        @Expose
        public String eventId;
        @SerializedName("eventName")
        @Expose
        public String eventName;
        @SerializedName("venue")
        @Expose
        public String venue;
        @SerializedName("images")
        @Expose
        public EventData.Event.Images images;
        @SerializedName("eventStartDate")
        @Expose
        public String eventStartDate;
        @SerializedName("eventEndDate")
        @Expose
        public String eventEndDate;
        @SerializedName("location")
        @Expose
        public EventData.Event.Location location;
        @SerializedName("forms")
        @Expose
        public List<EventData.Event.Form> forms = null;
        @SerializedName("eventType")
        @Expose
        public String eventType;
        public class Images {

            @SerializedName("logo")
            @Expose
            public String logo;
        }

        public class Location {

            /**
             * Coordinates are boxed Doubles, so a missing key leaves null rather than 0.
             */
            @SerializedName("longitude")
            @Expose
            public Double longitude;
            @SerializedName("latitude")
            @Expose
            public Double latitude;

        }
        public class Form {

            @SerializedName("formName")
            @Expose
            public String formName;
            @SerializedName("formVersion")
            @Expose
            public Integer formVersion;

            public class Field {

                @SerializedName("name")
                @Expose
                public String name;
                @SerializedName("type")
                @Expose
                public String type;
                @SerializedName("required")
                @Expose
                public Boolean required;
                @SerializedName("options")
                @Expose
                public List<Option> options = null;

                /**
                 * Option is the only static class here, so it can be created without an enclosing
                 * Field instance.
                 */
                public static class Option {

                    @SerializedName("text")
                    @Expose
                    public String text;
                    @SerializedName("value")
                    @Expose
                    public String value;
                    @SerializedName("target")
                    @Expose
                    public Target target;

                    @SerializedName("isSelected")
                    @Expose
                    public Boolean isSelected = false;

                    public class Target {

                        @SerializedName("value")
                        @Expose
                        public Integer value;
                        @SerializedName("baseUnit")
                        @Expose
                        public String baseUnit;

                    }
                }
            }
            @SerializedName("fields")
            @Expose
            public List<Field> fields = null;
        }
    }
}
