/*
 * Acts as one function whose kind selects among unrelated conversions and side effects. Each case
 * casts the argument to the type it needs, so an argument of the wrong type throws
 * ClassCastException. The cases cover PostHog event fields, fixed numbers keyed on a client
 * config, option flags, a stored setting, active-track lookup inside a Realm write, a listener
 * broadcast, and two-way mapping between survey enums and their values.
 */
package unnamed

import com.garvobex.galileo.models.ModelTrack
import com.garvobex.galileo.utils.Common
import com.posthog.PostHogEvent
import com.posthog.surveys.SurveyAppearancePosition
import com.posthog.surveys.SurveyAppearanceWidgetType
import com.posthog.surveys.SurveyMatchType
import com.posthog.surveys.SurveyQuestionType
import com.posthog.surveys.SurveyRatingDisplayType
import com.posthog.surveys.SurveySchedule
import com.posthog.surveys.SurveyType

import io.realm.kotlin.MutableRealm

class PostHogSurveyMapper(val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val event = value as PostHogEvent
                return "Event " + event.event
            }
            1 -> {
                val event = value as PostHogEvent
                return event.isFatalExceptionEvent
            }
            2 -> {
                val event = value as PostHogEvent
                return event.uuid
            }
            // Kinds 3, 4 and 5 read config.options but return 20, 1000 and 30 whatever it holds.
            3 -> {
                val config = value as ClientConfig
                config.options
                return 20
            }
            4 -> {
                val config = value as ClientConfig
                config.options
                return 1000
            }
            5 -> {
                val config = value as ClientConfig
                config.options
                return 30
            }
            6 -> {
                // Any LogEntry maps to the same text.
                value as LogEntry
                return "log"
            }
            7 -> {
                val config = value as ClientConfig
                return config.tag
            }
            8 -> {
                // Kinds 8 and 15 both mark the flags visible; 8 also disables them and 15 makes
                // them persistent.
                val flags = value as OptionFlags
                flags.enabled = false
                flags.visible = true
                return Unit
            }
            9 -> {
                // Stores the text as AppSettings.routeFavoritesData using descriptor 36 of
                // settingDescriptors.
                val text = value as String
                val settings = AppSettings.INSTANCE
                AppSettings.setValue(AppSettings.routeFavoritesData, settings, AppSettings.settingDescriptors[36], text)
                return Unit
            }
            10 -> {
                // Kinds 10 and 11 only check that the value is a Signal.
                value as Signal
                return Unit
            }
            11 -> {
                value as Signal
                return Unit
            }
            12 -> {
                // With no active track, the write transaction is cancelled and null is returned,
                // so nothing from this write is committed.
                val realm = value as MutableRealm
                val track: ModelTrack? = Common.findActiveTrack(realm)
                if (track == null) {
                    realm.cancelWrite()
                }
                return track
            }
            13 -> {
                // Same lookup as kind 12, but a missing track does not cancel the write.
                val realm = value as MutableRealm
                return Common.findActiveTrack(realm)
            }
            14 -> {
                synchronized(ListenerRegistry.lock) {
                    val listeners = ListenerRegistry.listeners
                    // The size is read once, and every listener runs while ListenerRegistry.lock
                    // is held, so each one receives the same value.
                    val size = listeners.size
                    for (index in 0 until size) {
                        (listeners[index] as Function1<Any?, Any?>).invoke(value)
                    }
                }
                return Unit
            }
            15 -> {
                val flags = value as OptionFlags
                flags.visible = true
                flags.persistent = true
                return Unit
            }
            16 -> {
                // Kinds 16 to 28 alternate: even kinds turn a survey enum into its value, and odd
                // kinds parse text with fromValue for the same enum. Kind 29 and any higher kind
                // fall to the else branch and parse a SurveyType.
                val position = value as SurveyAppearancePosition
                return position.value
            }
            17 -> {
                val text = value as String
                return SurveyAppearancePosition.fromValue(text)
            }
            18 -> {
                val type = value as SurveyAppearanceWidgetType
                return type.value
            }
            19 -> {
                val text = value as String
                return SurveyAppearanceWidgetType.fromValue(text)
            }
            20 -> {
                val type = value as SurveyMatchType
                return type.value
            }
            21 -> {
                val text = value as String
                return SurveyMatchType.fromValue(text)
            }
            22 -> {
                val type = value as SurveyQuestionType
                return type.value
            }
            23 -> {
                val text = value as String
                return SurveyQuestionType.fromValue(text)
            }
            24 -> {
                val type = value as SurveyRatingDisplayType
                return type.value
            }
            25 -> {
                val text = value as String
                return SurveyRatingDisplayType.fromValue(text)
            }
            26 -> {
                val schedule = value as SurveySchedule
                return schedule.value
            }
            27 -> {
                val text = value as String
                return SurveySchedule.fromValue(text)
            }
            28 -> {
                val type = value as SurveyType
                return type.value
            }
            else -> {
                val text = value as String
                return SurveyType.fromValue(text)
            }
        }
    }
}
