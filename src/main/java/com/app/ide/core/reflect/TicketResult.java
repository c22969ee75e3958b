package com.app.ide.core.reflect;

public class TicketResult {
}
