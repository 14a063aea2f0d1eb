package app.client.core.base

import app.base.BaseFragment3

/**
 * Base of the fragments that act as a presenter's view (LoginFragment). It adds nothing to the
 * entry screens' base: a presenter reaches the network through the BaseFragment2 it extends.
 */
abstract class BaseMvpFragment : BaseFragment3()
