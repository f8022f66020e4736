/*
 * Maps a scroll direction to the sign of pixel offsets: START negates, so START.toSignedOffset(5)
 * gives -5, and isOffsetForward(-5) is true for START. fromOffset picks END for positive offsets
 * and START for zero or negative ones.
 */
package activity.hand.com.handapplication.ui.discretescrollview;

enum ScrollDirection {

    START {
        @Override
        public int toSignedOffset(int unsignedOffset) {
            return -1 * unsignedOffset;
        }

        @Override
        public boolean isOffsetForward(int offset) {
            return offset < 0;
        }
    },
    END {
        @Override
        public int toSignedOffset(int unsignedOffset) {
            return unsignedOffset;
        }

        @Override
        public boolean isOffsetForward(int offset) {
            return offset > 0;
        }
    };

    public abstract int toSignedOffset(int unsignedOffset);

    public abstract boolean isOffsetForward(int offset);

    public static ScrollDirection fromOffset(int offset) {
        if (offset > 0) {
            return END;
        } else {
            return START;
        }
    }

}
