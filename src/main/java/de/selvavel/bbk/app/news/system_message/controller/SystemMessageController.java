/*
 * Declares the stream of system messages for the app to display.
 */
package de.selvavel.bbk.app.news.system_message.controller;

import de.selvavel.bbk.app.news.system_message.model.SystemMessage;

import io.reactivex.Observable;

public interface SystemMessageController {
    Observable<SystemMessage> getSysMsg();
}
