/*
 * Wraps a platform keycode Long in an inline value class, so two Keys are equal exactly when their
 * keyCode values are equal. The companion holds ten named constants. Each constant is built from
 * the result of one o_2.f call, and init blocks between the constants make further o_2.f calls
 * whose results are dropped. Kotlin runs these property initializers and init blocks in source
 * order, and only once, when the companion is first used. So the calls always run in the sequence
 * written.
 */
package input.key

import androidx.activity.o_2

/**
 * Represent a Key.
 */
@JvmInline
value class Key(
    /**
     * Platform specific keycode
     */
    val keyCode: Long
) {
    /**
     * Builds the text from keyCode alone, so a Key holding 7 prints as Key code: 7, and equal keys
     * always print the same text.
     */
    override fun toString(): String {
        return "Key code: $keyCode"
    }

    /**
     * Every o_2.f call runs in source order, so each constant has a fixed place in the sequence of
     * 287 calls. Back is the fifth call, after the four in the first block. DirectionUp through
     * DirectionCenter are calls 17 to 21, Tab is call 78, Enter 83, Escape 86 and NumPadEnter 181.
     * Moving a constant or an init block changes these places even if no argument changes.
     */
    companion object {
        // Key codes below are computed but not kept
        init {
            // Runs before any constant exists, so these four calls open the sequence with
            // arguments 0 to 3 in ascending order.
            o_2.f(0)
            o_2.f(1)
            o_2.f(2)
            o_2.f(3)
        }

        /**
         * Android: KEYCODE_BACK
         */
        val Back = Key(o_2.f(4))

        /**
         * The arguments here are not sorted: the run from 259 and the run from 280 both come
         * before 5 and 6. Sorting them would change the order in which o_2.f sees its arguments.
         */
        init {
            o_2.f(259)
            o_2.f(260)
            o_2.f(261)
            o_2.f(262)
            o_2.f(263)
            o_2.f(280)
            o_2.f(281)
            o_2.f(282)
            o_2.f(283)
            o_2.f(5)
            o_2.f(6)
        }

        /**
         * Android: KEYCODE_DPAD_UP
         */
        val DirectionUp = Key(o_2.f(19))

        /**
         * Android: KEYCODE_DPAD_DOWN
         */
        val DirectionDown = Key(o_2.f(20))

        /**
         * Android: KEYCODE_DPAD_LEFT
         */
        val DirectionLeft = Key(o_2.f(21))

        /**
         * Android: KEYCODE_DPAD_RIGHT
         */
        val DirectionRight = Key(o_2.f(22))

        /**
         * Android: KEYCODE_DPAD_CENTER
         */
        val DirectionCenter = Key(o_2.f(23))

        /**
         * Of the 56 arguments, most ascend but not strictly. The block opens with 268 to 271
         * before dropping to 24, and 81, 69 and 70 are mixed in among 16 to 18. Keep the order as
         * written.
         */
        init {
            o_2.f(268)
            o_2.f(269)
            o_2.f(270)
            o_2.f(271)
            o_2.f(24)
            o_2.f(25)
            o_2.f(26)
            o_2.f(27)
            o_2.f(28)
            o_2.f(7)
            o_2.f(8)
            o_2.f(9)
            o_2.f(10)
            o_2.f(11)
            o_2.f(12)
            o_2.f(13)
            o_2.f(14)
            o_2.f(15)
            o_2.f(16)
            o_2.f(81)
            o_2.f(69)
            o_2.f(17)
            o_2.f(70)
            o_2.f(18)
            o_2.f(29)
            o_2.f(30)
            o_2.f(31)
            o_2.f(32)
            o_2.f(33)
            o_2.f(34)
            o_2.f(35)
            o_2.f(36)
            o_2.f(37)
            o_2.f(38)
            o_2.f(39)
            o_2.f(40)
            o_2.f(41)
            o_2.f(42)
            o_2.f(43)
            o_2.f(44)
            o_2.f(45)
            o_2.f(46)
            o_2.f(47)
            o_2.f(48)
            o_2.f(49)
            o_2.f(50)
            o_2.f(51)
            o_2.f(52)
            o_2.f(53)
            o_2.f(54)
            o_2.f(55)
            o_2.f(56)
            o_2.f(57)
            o_2.f(58)
            o_2.f(59)
            o_2.f(60)
        }

        /**
         * Android: KEYCODE_TAB
         */
        val Tab = Key(o_2.f(61))

        /**
         * These four calls fall between the Tab and Enter initializers, so the calls just before
         * Enter's own call use 62 to 65.
         */
        init {
            o_2.f(62)
            o_2.f(63)
            o_2.f(64)
            o_2.f(65)
        }

        /**
         * Android: KEYCODE_ENTER
         */
        val Enter = Key(o_2.f(66))

        init {
            o_2.f(67)
            o_2.f(112)
        }

        /**
         * Escape is assigned after the block above has already passed 112, so kept constants do not
         * follow argument order.
         */
        val Escape = Key(o_2.f(111))

        /**
         * This block makes 94 calls, the longest run before NumPadEnter. Its arguments jump from
         * 124 to 277 and back down to 68, and later from 203 back to 125.
         */
        init {
            o_2.f(113)
            o_2.f(114)
            o_2.f(115)
            o_2.f(116)
            o_2.f(117)
            o_2.f(118)
            o_2.f(119)
            o_2.f(120)
            o_2.f(121)
            o_2.f(122)
            o_2.f(123)
            o_2.f(124)
            o_2.f(277)
            o_2.f(278)
            o_2.f(279)
            o_2.f(68)
            o_2.f(71)
            o_2.f(72)
            o_2.f(76)
            o_2.f(73)
            o_2.f(74)
            o_2.f(75)
            o_2.f(77)
            o_2.f(78)
            o_2.f(79)
            o_2.f(80)
            o_2.f(82)
            o_2.f(83)
            o_2.f(84)
            o_2.f(92)
            o_2.f(93)
            o_2.f(94)
            o_2.f(95)
            o_2.f(96)
            o_2.f(97)
            o_2.f(98)
            o_2.f(99)
            o_2.f(100)
            o_2.f(101)
            o_2.f(102)
            o_2.f(103)
            o_2.f(104)
            o_2.f(105)
            o_2.f(106)
            o_2.f(107)
            o_2.f(108)
            o_2.f(109)
            o_2.f(110)
            o_2.f(188)
            o_2.f(189)
            o_2.f(190)
            o_2.f(191)
            o_2.f(192)
            o_2.f(193)
            o_2.f(194)
            o_2.f(195)
            o_2.f(196)
            o_2.f(197)
            o_2.f(198)
            o_2.f(199)
            o_2.f(200)
            o_2.f(201)
            o_2.f(202)
            o_2.f(203)
            o_2.f(125)
            o_2.f(131)
            o_2.f(132)
            o_2.f(133)
            o_2.f(134)
            o_2.f(135)
            o_2.f(136)
            o_2.f(137)
            o_2.f(138)
            o_2.f(139)
            o_2.f(140)
            o_2.f(141)
            o_2.f(142)
            o_2.f(143)
            o_2.f(144)
            o_2.f(145)
            o_2.f(146)
            o_2.f(147)
            o_2.f(148)
            o_2.f(149)
            o_2.f(150)
            o_2.f(151)
            o_2.f(152)
            o_2.f(153)
            o_2.f(154)
            o_2.f(155)
            o_2.f(156)
            o_2.f(157)
            o_2.f(158)
            o_2.f(159)
        }

        /**
         * NumPadEnter sits between two init blocks. It is assigned after everything above it and
         * before the block below starts.
         */
        val NumPadEnter = Key(o_2.f(160))

        /**
         * This block runs after all ten constants are built, so its 106 calls end companion
         * initialization. Removing it would change no constant's argument, but it would change how
         * many o_2.f calls take place.
         */
        init {
            o_2.f(161)
            o_2.f(162)
            o_2.f(163)
            o_2.f(126)
            o_2.f(127)
            o_2.f(85)
            o_2.f(86)
            o_2.f(130)
            o_2.f(87)
            o_2.f(88)
            o_2.f(89)
            o_2.f(90)
            o_2.f(128)
            o_2.f(222)
            o_2.f(129)
            o_2.f(226)
            o_2.f(272)
            o_2.f(273)
            o_2.f(274)
            o_2.f(275)
            o_2.f(91)
            o_2.f(164)
            o_2.f(165)
            o_2.f(166)
            o_2.f(167)
            o_2.f(168)
            o_2.f(169)
            o_2.f(170)
            o_2.f(171)
            o_2.f(172)
            o_2.f(173)
            o_2.f(174)
            o_2.f(175)
            o_2.f(176)
            o_2.f(177)
            o_2.f(178)
            o_2.f(179)
            o_2.f(180)
            o_2.f(181)
            o_2.f(182)
            o_2.f(183)
            o_2.f(184)
            o_2.f(185)
            o_2.f(186)
            o_2.f(187)
            o_2.f(204)
            o_2.f(205)
            o_2.f(206)
            o_2.f(207)
            o_2.f(208)
            o_2.f(209)
            o_2.f(210)
            o_2.f(211)
            o_2.f(212)
            o_2.f(213)
            o_2.f(214)
            o_2.f(215)
            o_2.f(216)
            o_2.f(217)
            o_2.f(218)
            o_2.f(219)
            o_2.f(220)
            o_2.f(221)
            o_2.f(223)
            o_2.f(224)
            o_2.f(276)
            o_2.f(225)
            o_2.f(229)
            o_2.f(230)
            o_2.f(231)
            o_2.f(232)
            o_2.f(233)
            o_2.f(234)
            o_2.f(235)
            o_2.f(236)
            o_2.f(237)
            o_2.f(238)
            o_2.f(239)
            o_2.f(240)
            o_2.f(241)
            o_2.f(242)
            o_2.f(243)
            o_2.f(244)
            o_2.f(245)
            o_2.f(246)
            o_2.f(247)
            o_2.f(248)
            o_2.f(249)
            o_2.f(250)
            o_2.f(251)
            o_2.f(252)
            o_2.f(253)
            o_2.f(254)
            o_2.f(255)
            o_2.f(256)
            o_2.f(257)
            o_2.f(258)
            o_2.f(264)
            o_2.f(265)
            o_2.f(266)
            o_2.f(267)
            o_2.f(284)
            o_2.f(285)
            o_2.f(286)
            o_2.f(287)
            o_2.f(288)
        }
    }
}
