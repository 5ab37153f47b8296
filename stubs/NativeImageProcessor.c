/* Stand-in for the photo-filter library's native part: an empty library, so that
   System.loadLibrary("NativeImageProcessor") finds one. The filters in use are Java. */
