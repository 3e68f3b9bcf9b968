package com.kwad.sdk.api;

/**
 * Stand-in for the Kuaishou SDK's ad request: the position id, the number of ads and a size.
 */
public final class KsScene {
    final long posId;
    final int adNum;

    private KsScene(Builder builder) {
        posId = builder.posId;
        adNum = builder.adNum;
    }

    public static final class Builder {
        private final long posId;
        private int adNum = 1;

        public Builder(long posId) {
            this.posId = posId;
        }

        public Builder adNum(int adNum) {
            this.adNum = adNum;
            return this;
        }

        /**
         * Ignored in this stub, as is height; the real SDK sizes its ads by them.
         */
        public Builder width(int width) {
            return this;
        }

        public Builder height(int height) {
            return this;
        }

        public KsScene build() {
            return new KsScene(this);
        }
    }
}
