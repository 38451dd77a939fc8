/*
 * A JUnit rule that plants a Timber tree recording each logged message before a test and uproots
 * it afterwards, exposing the messages through its own List view.
 */
package com.belriria.sports.practice.tool

import org.junit.rules.ExternalResource
import timber.log.Timber

/** The messages logged through Timber while a test runs. */
class TimberLog(private val lines: MutableList<String> = mutableListOf()) : ExternalResource(), List<String> by lines {
    private val tree = object : Timber.Tree() {
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) { lines += message }
    }

    override fun before() = Timber.plant(tree)
    override fun after() = Timber.uproot(tree)
}
