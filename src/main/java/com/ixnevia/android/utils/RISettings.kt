@file:JvmName("RISettings")

package com.ixnevia.android.utils

import app.net.request.RequestConfig
import com.cyrolor.framework.nnnetwork.network.utils.Mapper
import com.cyrolor.framework.nnsettings.settings.NNSettings
import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.databind.type.TypeFactory

@Suppress("NOTHING_TO_INLINE")
internal inline fun <T> NNSettingsList(key: String, arrayClazz: Class<T>): List<T> {
    val typeFactory = Mapper.get().typeFactory
    val collectionType = typeFactory.constructCollectionType(List::class.java, arrayClazz)

    return try {
        Mapper.get().readValue(NNSettingsString(key, "[]"), collectionType)
    } catch (e: Exception) {
        errorLog(e) { "Failed mapping list $key" }
        emptyList()
    }
}

@Suppress("NOTHING_TO_INLINE")
internal inline fun <reified K, reified V> NNSettingsMap(key: String, substitutions: Map<String, String>? = null, shouldEncode: Boolean = false): Map<K, V> {
  val json = NNSettings.string(key, "{}", substitutions, shouldEncode).ifBlank { "{}" }

  val typeFactory = TypeFactory.defaultInstance()
  val mapType = typeFactory.constructMapType(Map::class.java, K::class.java, V::class.java)

  return try {
    Mapper.get().readValue(json, mapType)
  } catch (e: JsonProcessingException) {
    emptyMap()
  }
}

@Suppress("NOTHING_TO_INLINE")
internal inline fun <reified T: Any> NNSettingsObject(key: String): T? = NNSettingsObject(key, T::class.java)

@Suppress("NOTHING_TO_INLINE")
internal inline fun NNSettingsPlural(key: String, count: Int): String {
    var plural = key

    if (count > 1) {
        plural += "Plural"
    }

    return NNSettingsString(plural).replace("{COUNT}", count.toString())
}

@Suppress("NOTHING_TO_INLINE")
internal inline fun NNSettingsBool(key: String) = NNSettings.bool(key)

@Suppress("NOTHING_TO_INLINE")
internal inline fun NNSettingsBool(key: String, defaultValue: Boolean) = NNSettings.bool(key, defaultValue)

@Suppress("NOTHING_TO_INLINE")
internal inline fun NNSettingsCollection(key: String): RequestConfig = NNSettings.apiCollection(key)

@Suppress("NOTHING_TO_INLINE")
internal inline fun NNSettingsColour(key: String): String = NNSettings.colour(key)

@Suppress("NOTHING_TO_INLINE")
internal inline fun NNSettingsColour(key: String, defaultValue: String): String = NNSettings.colour(key, defaultValue)

@Suppress("NOTHING_TO_INLINE")
internal inline fun NNSettingsColourInt(key: String) = NNSettings.colourInt(key)

@Suppress("NOTHING_TO_INLINE")
internal inline fun NNSettingsColourInt(key: String, defaultValue: Int) = NNSettings.colourInt(key, defaultValue)

@Suppress("NOTHING_TO_INLINE")
internal inline fun NNSettingsFloat(key: String) = NNSettings.floatNumber(key)

@Suppress("NOTHING_TO_INLINE")
internal inline fun NNSettingsFloat(key: String, defaultValue: Float) = NNSettings.floatNumber(key, defaultValue)

@Suppress("NOTHING_TO_INLINE")
internal inline fun NNSettingsInt(key: String) = NNSettings.integer(key)

@Suppress("NOTHING_TO_INLINE")
internal inline fun NNSettingsInt(key: String, defaultVal: Int) = NNSettings.integer(key, defaultVal)

@Suppress("NOTHING_TO_INLINE")
internal inline fun <T> NNSettingsObject(key: String, clazz: Class<T>) = NNSettings.`object`(key, clazz)

@Suppress("NOTHING_TO_INLINE")
internal inline fun <T> NNSettingsObject(key: String, defaultJsonString: String, clazz: Class<T>) = NNSettings.`object`(key, defaultJsonString, clazz)

@Suppress("NOTHING_TO_INLINE")
internal inline fun NNSettingsString(key: String): String = NNSettings.string(key)

@Suppress("NOTHING_TO_INLINE")
internal inline fun NNSettingsString(key: String, defaultValue: String): String = NNSettings.string(key, defaultValue)

@Suppress("NOTHING_TO_INLINE")
internal inline fun NNSettingsString(key: String, substitutions: Map<String, String>): String = NNSettings.string(key, "", substitutions)

@Suppress("NOTHING_TO_INLINE")
internal inline fun NNSettingsString(key: String, defaultValue: String, substitutions: Map<String, String>): String = NNSettings.string(key, defaultValue, substitutions)
internal inline fun NNSettingsString(key: String, defaultValue: String, shouldEncode: Boolean): String = NNSettings.string(key, defaultValue, emptyMap(), shouldEncode)

@Suppress("NOTHING_TO_INLINE")
internal inline fun NNSettingsUrl(key: String): String = NNSettings.url(key)

@Suppress("NOTHING_TO_INLINE")
internal inline fun NNSettingsUrl(key: String, defaultValue: String): String = NNSettings.url(key, defaultValue)

@Suppress("NOTHING_TO_INLINE")
internal inline fun NNSettingsUrl(key: String, substitutions: Map<String, String>): String = NNSettings.url(key, "", substitutions)

@Suppress("NOTHING_TO_INLINE")
internal inline fun NNSettingsUrl(key: String, defaultValue: String, substitutions: Map<String, String>): String = NNSettings.url(key, defaultValue, substitutions)

internal fun NNSettingsLong(key: String, defaultValue: Long = -1): Long = NNSettings.integer(key, defaultValue.toInt()).toLong()

@JvmName("NNSettingsStringOf")
internal fun String.NNSettingsString(defaultValue: String = ""): String = NNSettingsString(this, defaultValue)

@JvmName("NNSettingsUrlOf")
internal fun String.NNSettingsUrl(): String = NNSettingsUrl(this)

@JvmName("NNSettingsPluralOf")
internal fun String.NNSettingsPlural(count: Int): String = NNSettingsPlural(this, count)

/** Substitutions whose values may be missing: a null value is put in as an empty string. */
@JvmName("NNSettingsStringWithNullable")
internal fun NNSettingsString(key: String, substitutions: Map<String, String?>): String = NNSettingsString(key, substitutions.mapValues { it.value.orEmpty() })
