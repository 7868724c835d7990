/*
 * Gson target that mirrors the nested JSON of a post. title and content are objects that each hold
 * a "rendered" string, and the embedded block nests down to a medium image URL. Gson fills private
 * fields by name, and @SerializedName maps keys that hold a colon or an underscore. Reaching the
 * image URL takes
 * getEmbedded().getWpFeaturedmedia().get(0).getMediaDetails().getSizes().getMedium().getSourceUrl(),
 * and any step of that chain may be null.
 */
package com.miletra.liveline.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A WordPress REST post as Gson reads it, with the parts of "_embed" the lists use.
 */
public class Post {
    private int id;
    private String date;
    private String link;
    private Rendered title;
    private Rendered content;
    /**
     * Gson leaves this null when the JSON has no "_embedded" object.
     */
    @SerializedName("_embedded")
    private Embedded embedded;

    public int getId() {
        return id;
    }

    public String getDate() {
        return date;
    }

    public String getLink() {
        return link;
    }

    public Rendered getTitle() {
        return title;
    }

    public Rendered getContent() {
        return content;
    }

    public Embedded getEmbedded() {
        return embedded;
    }

    public static class Rendered {
        private String rendered;

        public String getRendered() {
            return rendered;
        }
    }

    public static class Embedded {
        @SerializedName("wp:featuredmedia")
        private List<FeaturedMedia> wpFeaturedmedia;
        /**
         * Terms come grouped in inner lists, so reaching one term takes two indices, such as
         * get(0).get(0).
         */
        @SerializedName("wp:term")
        private List<List<Term>> wpTerm;

        public List<FeaturedMedia> getWpFeaturedmedia() {
            return wpFeaturedmedia;
        }

        public List<List<Term>> getWpTerm() {
            return wpTerm;
        }
    }

    public static class FeaturedMedia {
        @SerializedName("media_details")
        private MediaDetails mediaDetails;

        public MediaDetails getMediaDetails() {
            return mediaDetails;
        }
    }

    public static class MediaDetails {
        private Sizes sizes;

        public Sizes getSizes() {
            return sizes;
        }
    }

    public static class Sizes {
        /**
         * Only the medium size is mapped; any other sizes in the JSON are ignored, and this is
         * null when medium is absent.
         */
        private Size medium;

        public Size getMedium() {
            return medium;
        }
    }

    public static class Size {
        @SerializedName("source_url")
        private String sourceUrl;

        public String getSourceUrl() {
            return sourceUrl;
        }
    }

    public static class Term {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
