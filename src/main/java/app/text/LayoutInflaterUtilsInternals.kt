/*
 * The helpers of LayoutInflaterUtils.kt that reach into other libraries' internals (Play services
 * measurement, Kryo, ExoPlayer, Kotlin reflection); nothing in the app calls them.
 */
package app.text

import com.esotericsoftware.kryo.KryoException
import e.f.a.c.q1.q_2
import e.f.a.c.q1.w
import e.f.a.e.i.i.n0
import e.f.a.e.i.i.v5
import app.measurement.internal.s4
import h.a.a.o.c_2
import o.b.a.b_2
import androidx.recyclerview.widget.RecyclerView

fun builderWithTypeMarker(prefix: String, marker: k.q0.z.e.n0.n.p1.j_2, suffix: String): StringBuilder =
	StringBuilder().append(prefix).append(marker).append(suffix)

/**
 * The three log helpers differ only in the accessor called after zzau(): zzb, zze or zzk.
 */
fun logMeasurementPrimary(service: s4, message: String) {
	service.zzau().zzb().zza(message)
}

fun logMeasurementSecondary(service: s4, message: String) {
	service.zzau().zze().zza(message)
}

fun logMeasurementTertiary(service: s4, message: String) {
	service.zzau().zzk().zza(message)
}

fun addClassNameTrace(type: Class<*>, builder: StringBuilder, suffix: String, exception: KryoException) {
	builder.append(type.name)
	builder.append(suffix)
	// The trace gets the builder's full contents, not only the class name and suffix.
	exception.addTrace(builder.toString())
}

fun warnWithInt(prefix: String, value: Int, tag: String) {
	// The tag is passed first to q_2.w, and the message is prefix + value; for example, "count="
	// and 3 give "count=3".
	q_2.w(tag, prefix + value)
}

/**
 * Adds the Int from value.a() to both arguments; overflow wraps.
 */
fun sumWithValue(value: b_2, first: Int, second: Int): Int = value.a() + first + second

fun warnWithString(prefix: String, suffix: String, tag: String) {
	q_2.w(tag, prefix + suffix)
}

fun flagValue(field: k.q0.z.e.n0.f.z.b_2.b_3, flags: Int, expression: String): Boolean {
	// A null from field.get(flags) throws, with expression in the message, instead of being
	// returned.
	val value = field.get(flags)
	Intrinsics.checkNotNullExpressionValue(value, expression)
	return value
}

fun appendRecyclerViewValue(view: RecyclerView, builder: StringBuilder): String {
	builder.append(view.v())
	return builder.toString()
}

fun appendObjectAndStrings(value: c_2, builder: StringBuilder, first: String, second: String): String {
	builder.append(value.toString())
	builder.append(first)
	builder.append(second)
	return builder.toString()
}

fun listItemAfterCheck(kind: n0, count: Int, list: List<Any?>, index: Int): Any? {
	// v5.zza receives kind.name, count and the list before the read; an index outside the list
	// throws IndexOutOfBoundsException.
	v5.zza(kind.name, count, list)
	return list[index]
}

fun readFullAtomVersion(data: w, position: Int): Int {
	// The position is set first so the int is read from there, not from wherever data last
	// stopped.
	data.setPosition(position)
	return e.f.a.c.i1.d0.a.parseFullAtomVersion(data.readInt())
}

