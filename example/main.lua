local advertisingId = require("plugin.advertisingId")
local fuse = require("plugin.fuse")

print(advertisingId.getAdvertisingId())
print(advertisingId.isTrackingEnabled())

fuse.init("appKey", function(event)
	print(event.phase, event.type, event.isError, event.response)
end)
fuse.load("zoneA")
fuse.show("zoneA")
