/*
 * Routes each GameEvent to the listeners registered for it, with one list per event in an EnumMap;
 * an event nobody subscribed to is dropped silently.
 */
package app.core.event

import java.util.EnumMap

/**
 * Keeps its subscribers per event and hands each dispatched event to that event's subscribers, in
 * the order they subscribed.
 */
class EventDispatcher {
    private val subscribers = EnumMap<GameEvent, MutableList<(GameEvent) -> Unit>>(GameEvent::class.java)

    /**
     * The one listener goes under every event in the array, so an event listed twice gets it
     * twice.
     */
    fun subscribe(events: Array<GameEvent>, listener: (GameEvent) -> Unit) {
        events.forEach { subscribe(it, listener) }
    }

    fun subscribe(event: GameEvent, listener: (GameEvent) -> Unit) {
        subscribers.getOrPut(event) { mutableListOf() }.add(listener)
    }

    fun dispatch(event: GameEvent) {
        subscribers[event]?.forEach { it(event) }
    }
}
