/*
 * Holds one navigation drawer entry: its text and two icon ids, one shown normally and one when
 * selected, all set only through the constructor.
 */
package de.selvavel.bbk.mobile.app.ui;

public class NavigationDrawerElement {

    private String menuText;
    private int menuIcon;
    private final int selectedIcon;

    public NavigationDrawerElement(String menuText, int menuIcon, int selectedIcon){
        this.menuText=menuText;
        this.menuIcon = menuIcon;
        this.selectedIcon = selectedIcon;
    }

    public int getMenuIcon(){
        return menuIcon;
    }

    public String getMenuText(){
        return menuText;
    }

    public int getSelectedMenuIcon() {
        return selectedIcon;
    }
}
