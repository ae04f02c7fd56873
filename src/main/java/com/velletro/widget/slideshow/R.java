package com.velletro.widget.slideshow;

public final class R {
    public static final class attr {
        /**
         * Should the slide show be advanced automatically after a pre-defined delay?
         * <p>
         * <br>
         * <p>
         * Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
         */
        public static final int enableAutoAdvance = 2130968722;
        /**
         * When the last image has been reached, should we go back to the first one?
         * <p>
         * <br>
         * <p>
         * Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
         */
        public static final int loop = 2130968834;
        /**
         * Set a playlist to use with the slide show
         * <p>
         * <br>
         * <p>
         * Must be a reference to another resource, in the form "<code>@[+][package:]type:name</code>"
         * or to a theme attribute in the form "<code>?[package:][type:]name</code>".
         */
        public static final int playlist = 2130968858;
        /**
         * Set the selection strategy used to choose the image to display
         * <p>
         * <br>
         * <p>
         * Must be a reference to another resource, in the form "<code>@[+][package:]type:name</code>"
         * or to a theme attribute in the form "<code>?[package:][type:]name</code>".
         */
        public static final int selector = 2130968895;
        /**
         * The duration for which each image will be displayed (in ms)
         * <p>
         * <br>
         * <p>
         * Must be an integer value, such as "<code>100</code>".
         */
        public static final int slideDuration = 2130968901;
        /**
         * Set a transition used between images
         * <p>
         * <br>
         * <p>
         * Must be a reference to another resource, in the form "<code>@[+][package:]type:name</code>"
         * or to a theme attribute in the form "<code>?[package:][type:]name</code>".
         */
        public static final int transition = 2130968989;
        /**
         * The duration for which image transition will last (in ms)
         * <p>
         * <br>
         * <p>
         * Must be an integer value, such as "<code>100</code>".
         */
        public static final int transitionDuration = 2130968990;
    }

    public static final class id {
        /**
         * Fade transition
         */
        public static final int fade = 2131296452;
        /**
         * Horizontal flip
         */
        public static final int flipHorizontal = 2131296464;
        /**
         * Vertical flip
         */
        public static final int flipVertical = 2131296465;
        /**
         * No transition, image pops instantly into scene
         */
        public static final int none = 2131296565;
        /**
         * Images are shown in a random order
         */
        public static final int random = 2131296647;
        /**
         * Images are shown in sequential order i.e. in the order they are in the playlist
         */
        public static final int sequential = 2131296689;
        /**
         * Slide and zoom
         */
        public static final int slideAndZoom = 2131296699;
        public static final int progress_indicator = 2131296644;
        /**
         * Zoom in and zoom out
         */
        public static final int zoom = 2131296804;
    }


    /**
     * Attributes that can be used with a SlideShowView.
     * <p>
     * <br>Includes the following attributes:</p>
     * <p>
     * <br><table border="2" width="85%" align="center" cellpadding="5">
     * <thead><tr><th>Attribute</th><th>Description</th></tr></thead>
     * <tr><td><code>{@link #SlideShowView_enableAutoAdvance com.velletro.widget.slideshow:enableAutoAdvance}</code></td><td></td></tr>
     * <tr><td><code>{@link #SlideShowView_loop com.velletro.widget.slideshow:loop}</code></td><td></td></tr>
     * <tr><td><code>{@link #SlideShowView_playlist com.velletro.widget.slideshow:playlist}</code></td><td></td></tr>
     * <tr><td><code>{@link #SlideShowView_selector com.velletro.widget.slideshow:selector}</code></td><td></td></tr>
     * <tr><td><code>{@link #SlideShowView_slideDuration com.velletro.widget.slideshow:slideDuration}</code></td><td></td></tr>
     * <tr><td><code>{@link #SlideShowView_transition com.velletro.widget.slideshow:transition}</code></td><td></td></tr>
     * <tr><td><code>{@link #SlideShowView_transitionDuration com.velletro.widget.slideshow:transitionDuration}</code></td><td></td></tr>
     * </table>
     *
     * @see #SlideShowView_enableAutoAdvance
     * @see #SlideShowView_loop
     * @see #SlideShowView_playlist
     * @see #SlideShowView_selector
     * @see #SlideShowView_slideDuration
     * @see #SlideShowView_transition
     * @see #SlideShowView_transitionDuration
     */
    public static final class styleable {
        /**
         * <p>
         * <p>May be a boolean value, such as "<code>true</code>" or "<code>false</code>".
         *
         * @attr name com.velletro.widget.slideshow:enableAutoAdvance
         */
        public static final int SlideShowView_enableAutoAdvance = 0;
        /**
         * <p>
         * <p>May be a boolean value, such as "<code>true</code>" or "<code>false</code>".
         *
         * @attr name com.velletro.widget.slideshow:loop
         */
        public static final int SlideShowView_loop = 1;
        /**
         * <p>
         * <p>May be a reference to another resource, in the form "<code>@[+][package:]type:name</code>"
         * or to a theme attribute in the form "<code>?[package:][type:]name</code>".
         *
         * @attr name com.velletro.widget.slideshow:playlist
         */
        public static final int SlideShowView_playlist = 2;
        /**
         * <p>
         * <p>May be a reference to another resource, in the form "<code>@[+][package:]type:name</code>"
         * or to a theme attribute in the form "<code>?[package:][type:]name</code>".
         *
         * @attr name com.velletro.widget.slideshow:selector
         */
        public static final int SlideShowView_selector = 3;
        /**
         * <p>
         * <p>May be an integer value, such as "<code>100</code>".
         *
         * @attr name com.velletro.widget.slideshow:slideDuration
         */
        public static final int SlideShowView_slideDuration = 4;
        /**
         * <p>
         * <p>May be a reference to another resource, in the form "<code>@[+][package:]type:name</code>"
         * or to a theme attribute in the form "<code>?[package:][type:]name</code>".
         *
         * @attr name com.velletro.widget.slideshow:transition
         */
        public static final int SlideShowView_transition = 5;
        /**
         * <p>
         * <p>May be an integer value, such as "<code>100</code>".
         *
         * @attr name com.velletro.widget.slideshow:transitionDuration
         */
        public static final int SlideShowView_transitionDuration = 6;
        /**
         * Attributes that can be used with a SlideShowView.
         * <p>
         * <br>Includes the following attributes:</p>
         * <p>
         * <br><table border="2" width="85%" align="center" cellpadding="5">
         * <thead><tr><th>Attribute</th><th>Description</th></tr></thead>
         * <tr><td><code>{@link #SlideShowView_enableAutoAdvance com.velletro.widget.slideshow:enableAutoAdvance}</code></td><td></td></tr>
         * <tr><td><code>{@link #SlideShowView_loop com.velletro.widget.slideshow:loop}</code></td><td></td></tr>
         * <tr><td><code>{@link #SlideShowView_playlist com.velletro.widget.slideshow:playlist}</code></td><td></td></tr>
         * <tr><td><code>{@link #SlideShowView_selector com.velletro.widget.slideshow:selector}</code></td><td></td></tr>
         * <tr><td><code>{@link #SlideShowView_slideDuration com.velletro.widget.slideshow:slideDuration}</code></td><td></td></tr>
         * <tr><td><code>{@link #SlideShowView_transition com.velletro.widget.slideshow:transition}</code></td><td></td></tr>
         * <tr><td><code>{@link #SlideShowView_transitionDuration com.velletro.widget.slideshow:transitionDuration}</code></td><td></td></tr>
         * </table>
         *
         * @see #SlideShowView_enableAutoAdvance
         * @see #SlideShowView_loop
         * @see #SlideShowView_playlist
         * @see #SlideShowView_selector
         * @see #SlideShowView_slideDuration
         * @see #SlideShowView_transition
         * @see #SlideShowView_transitionDuration
         */
        public static final int[] SlideShowView = {
                2130968722, 2130968834, 2130968858, 2130968895,
                2130968901, 2130968989, 2130968990
        };
    }
}
