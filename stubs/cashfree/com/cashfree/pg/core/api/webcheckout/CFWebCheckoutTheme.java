package com.cashfree.pg.core.api.webcheckout;

/** Stand-in for the Cashfree payment SDK's web checkout colours (the SDK is not served by any registry). */
public class CFWebCheckoutTheme {
    /**
     * These colours are only held here, since the stub gateway shows no screen. The SDK paints its
     * checkout's navigation bar with them.
     */
    private final String navigationBarBackgroundColor;
    private final String navigationBarTextColor;

    private CFWebCheckoutTheme(String navigationBarBackgroundColor, String navigationBarTextColor) {
        this.navigationBarBackgroundColor = navigationBarBackgroundColor;
        this.navigationBarTextColor = navigationBarTextColor;
    }

    public static class CFWebCheckoutThemeBuilder {
        private String navigationBarBackgroundColor;
        private String navigationBarTextColor;

        public CFWebCheckoutThemeBuilder setNavigationBarBackgroundColor(String color) {
            navigationBarBackgroundColor = color;
            return this;
        }

        public CFWebCheckoutThemeBuilder setNavigationBarTextColor(String color) {
            navigationBarTextColor = color;
            return this;
        }

        public CFWebCheckoutTheme build() {
            return new CFWebCheckoutTheme(navigationBarBackgroundColor, navigationBarTextColor);
        }
    }
}
