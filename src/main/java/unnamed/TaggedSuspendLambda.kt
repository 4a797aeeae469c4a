/*
 * Acts as a two-argument suspendable function whose behaviour is picked by type. Types 0 and 1
 * work on a vg5 state through H0, and type 1 may also use wv3.a. Type 2 runs sg.a on an
 * animatable, and type 3 loops, sending tc6 values built from a frame value. invoke first builds a
 * fresh copy through create and runs that copy's invokeSuspend, so label and the mutable fields
 * belong to one run. Before each call that may return COROUTINE_SUSPENDED, a branch stores the
 * next label, and when entered again with that label it continues after the call.
 */
package unnamed

class TaggedSuspendLambda : qz5, Function2<Any?, Any?, Any?> {
	/**
	 * Starts at 0; 1 or 2 records which suspending call was in progress. Any other value takes the
	 * branch that passes the resume-before-invoke message to qh1.p and returns null.
	 */
	var label = 0
	val type: Int
	/**
	 * For type 3 this also holds the frame value across suspensions, just as target holds the
	 * scope.
	 */
	var amount = 0f
	var target: Any? = null
	val source: Any?

	constructor(amount: Float, state: vg5, destination: hx3, completion: ix0) : super(2, completion) {
		type = 1
		this.amount = amount
		target = state
		source = destination
	}

	constructor(target: Any?, amount: Float, source: Any?, completion: ix0, type: Int) : super(2, completion) {
		this.type = type
		this.target = target
		this.amount = amount
		this.source = source
	}

	/**
	 * Type 3; target stays null until create stores the receiver there.
	 */
	constructor(holder: vc6, completion: ix0) : super(2, completion) {
		type = 3
		source = holder
	}

	/**
	 * Copies the current fields into a new instance; only type 3 keeps the receiver, which becomes
	 * the loop's scope.
	 */
	override fun create(receiver: Any?, completion: ix0): ix0 {
		return when (this.type) {
			0 -> TaggedSuspendLambda(this.target as vg5, amount, this.source as jv3, completion, 0)
			1 -> TaggedSuspendLambda(amount, this.target as vg5, this.source as hx3, completion)
			2 -> TaggedSuspendLambda(this.target as rj0, amount, this.source as ki, completion, 2)
			else -> {
				val lambda = TaggedSuspendLambda(this.source as vc6, completion)
				lambda.target = receiver
				lambda
			}
		}
	}

	override fun invoke(scope: Any?, completion: Any?): Any? {
		return (create(scope as qz0, completion as ix0) as TaggedSuspendLambda).invokeSuspend(Unit)
	}

	public override fun invokeSuspend(result: Any?): Any? {
		val suspended = rz0.COROUTINE_SUSPENDED
        when(this.type) {
            0 -> {
                val items = this.source as jv3

                when(label) {
                    0 -> {
                        e33.I(result)
                        // Needs at least two items and uses the second to last: with three items,
                        // index 1 goes to H0, while zero or one item finishes with Unit.
                        if ((items.value as List<*>).size > 1) {
                            val destination = (items.value as List<*>)[(items.value as List<*>).size - 2] as hx3
                            val state = this.target as vg5
                            val amount = this.amount
                            label = 1
                            if (state.H0(amount, destination, this) === suspended) {
                                return suspended
                            }
                        }
                    }

                    1 -> { e33.I(result) }

                    else -> {
                        qh1.p("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
            }
            
            1 -> {
                val state = this.target as vg5
                val amount = this.amount

                when(label) {
                    0 -> {
                        e33.I(result)
                        // A positive amount goes to H0 with the state's current p value. An amount
                        // of 0 takes the later branch instead, and a negative amount does neither
                        // and returns Unit.
                        if (amount > 0.0f) {
                            label = 1
                            if (state.H0(amount, state.p.value, this) === suspended) {
                                return suspended
                            }
                        }
                    }

                    1 -> { e33.I(result) }
                    2 -> { e33.I(result); return Unit }

                    else -> {
                        qh1.p("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }

                if (amount == 0.0f) {
                	val destination = source as hx3
                	label = 2
	                val holder = state.s
	                // Nothing is awaited when the state has no s or when q and p both already
	                // equal destination. Otherwise wv3.a runs a pg5, and resuming with label 2
	                // returns Unit.
	                val outcome: Any? = if (holder == null) {
	                    Unit
	                } else if (state.q.value == destination && state.p.value == destination) {
	                    Unit
	                } else {
	                    val pending = wv3.a(state.y, pg5(state, destination, holder, null), this)
	                    if (pending !== suspended) Unit else pending
	                }
	                if (outcome === suspended) {
	                    return suspended
	                }
	            }
            }
            
            2 -> {
		    	when(label) {
		    		0 -> { 
		    			e33.I(result)

  			    		val animatable = (this.target as rj0).c as sg
		    			val amount = this.amount
		    			val spec = this.source as ki

		    			label = 1

		    			if (sg.a(animatable, amount, spec, this) === suspended) {
		    				return suspended
		    			}
		    		}

		    		1 -> {
		    			e33.I(result)
		    		}

		    		else -> {
		    			qh1.p("call to 'resume' before 'invoke' with coroutine")
		    			return null
		    		}
		    	}
		    }
		    
		    else -> {
		    	val frameValue: Float
		    	val scope: qz0

		    	when(label) {
                    0 -> {
                        e33.I(result)
                        // On first entry the frame value is read from the scope's context; on
                        // resume, both values are reloaded from the fields saved before
                        // suspending.
                        scope = this.target as qz0
                        frameValue = i43.A(scope.coroutineContext)
                    }

                    1 -> {
                        frameValue = this.amount
                        scope = this.target as qz0
                        e33.I(result)
                    }

                    else -> {
                        qh1.p("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }

                // Keeps emitting ticks while the scope is active.
                while (sk2.t(scope)) {
                    val holder = this.source as vc6
                    val tick = tc6(holder, frameValue)

                    // These are saved before the send because a suspension leaves this method, and
                    // the label-1 branch reloads them from here.
                    this.target = scope
                    this.amount = frameValue
                    label = 1

                    if (o33.N(context).a(tick, this) === suspended) {
                        return suspended
                    }
                }
		    }
        }
        
        return Unit
    } 
}
