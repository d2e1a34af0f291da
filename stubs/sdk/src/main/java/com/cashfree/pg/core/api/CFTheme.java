/*
 * STAND-IN for the Cashfree payment SDK (no registry serves it): only the members the app calls.
 * A payment never succeeds here: doPayment ends in the failure callback. See stubs/sdk/README.md.
 */
package com.cashfree.pg.core.api;

public class CFTheme {

    public final String navigationBarBackgroundColor, navigationBarTextColor, buttonBackgroundColor,
            buttonTextColor, primaryTextColor, secondaryTextColor;

    CFTheme(CFThemeBuilder b) {
        navigationBarBackgroundColor = b.navigationBarBackgroundColor;
        navigationBarTextColor = b.navigationBarTextColor;
        buttonBackgroundColor = b.buttonBackgroundColor;
        buttonTextColor = b.buttonTextColor;
        primaryTextColor = b.primaryTextColor;
        secondaryTextColor = b.secondaryTextColor;
    }

    public static class CFThemeBuilder {
        private String navigationBarBackgroundColor, navigationBarTextColor, buttonBackgroundColor,
                buttonTextColor, primaryTextColor, secondaryTextColor;

        public CFThemeBuilder setNavigationBarBackgroundColor(String color) {
            navigationBarBackgroundColor = color;
            return this;
        }

        public CFThemeBuilder setNavigationBarTextColor(String color) {
            navigationBarTextColor = color;
            return this;
        }

        public CFThemeBuilder setButtonBackgroundColor(String color) {
            buttonBackgroundColor = color;
            return this;
        }

        public CFThemeBuilder setButtonTextColor(String color) {
            buttonTextColor = color;
            return this;
        }

        public CFThemeBuilder setPrimaryTextColor(String color) {
            primaryTextColor = color;
            return this;
        }

        public CFThemeBuilder setSecondaryTextColor(String color) {
            secondaryTextColor = color;
            return this;
        }

        public CFTheme build() {
            return new CFTheme(this);
        }
    }
}
